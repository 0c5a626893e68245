package app.address.mapper

/** Handed to the address repository, which maps the address configuration itself. */
class AddressConfigMapper
