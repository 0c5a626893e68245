package app.mapper

/** Handed to the address search's repository (in CoordinatesMapperHolder), which maps coordinates itself. */
class CoordinatesToDomainMapper
