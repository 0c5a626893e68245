package mapping

/** Base of the mappers that turn the backend's DTOs into the app's model. */
abstract class BaseMapper
