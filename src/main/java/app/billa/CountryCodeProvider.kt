package app.billa

/** Handed to the address and plastic-card view models; none of them reads a member of it yet. */
class CountryCodeProvider
