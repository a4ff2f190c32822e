package models

/** A model with no content, made where a factory must hand back some instance. */
class EmptyModel
