package app.list

/** Rows of a list that take an inserted item (an ad): [first], then every [interval] rows after it. */
class IntervalPositions(val first: Int, val interval: Int)
