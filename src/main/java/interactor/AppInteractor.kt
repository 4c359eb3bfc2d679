package interactor

/** The app interactor the clipboard service is given; the service calls none of its members. */
interface AppInteractor
