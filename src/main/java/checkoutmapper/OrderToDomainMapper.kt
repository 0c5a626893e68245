package checkoutmapper

import app.mapper.LinkMapper

/** Maps the order's confirmation (its link; the rest is copied as the server sends it). */
class OrderToDomainMapper(val linkMapper: LinkMapper)
