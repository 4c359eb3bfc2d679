package functions

/** A mapping step over untyped values (the scrape roles of MediaEventHandler implement it). */
interface MapFunction {
    fun apply(o: Any?): Any?
}
