package errors

/** An error met while loading. */
open class ErrorState : qn.ErrorState()

/** The server could not be reached. */
open class ConnectionErrorState : ErrorState()

class NoInternetError : ConnectionErrorState()

/** The server was reached but the request failed. */
open class RequestErrorState : ErrorState()

class NetworkError(val cause: Throwable?) : RequestErrorState()
