package velralix

/** The opening-times mapper VelraLixMapper holds; the repository maps the opening times itself. */
class StoreOpeningTimesMapper
