package app.mapper

/** Handed to the geocode repository, which maps the geocode itself. */
class GeocodeMapper
