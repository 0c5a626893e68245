package app.mapper

import mapping.BaseMapper

/** Maps the backend's analytics actions; the wallet repository holds it. */
class TrackingActionMapper : BaseMapper()
