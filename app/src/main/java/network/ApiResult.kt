package network

/** The outcome of a backend request. */
sealed class ApiResult<out T>

class ApiSuccess<T>(val data: T) : ApiResult<T>()

class ApiFailure(val error: Throwable) : ApiResult<Nothing>()
