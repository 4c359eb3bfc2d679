/*
 * Holds one product's store details as six read-only values and gives it value semantics: two
 * products are equal only when all six fields match, and the hash and text form are built from the
 * same six fields.
 */
package app.billing

class Product(val id: String, val title: String, val description: String, val price: Float, val currency: String, val priceText: String) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        val nullOrNot = other
        if (nullOrNot !is Product) {
            return false
        }
        if (this.id != nullOrNot.id) {
            return false
        }
        if (this.title != nullOrNot.title) {
            return false
        }
        if (this.description != nullOrNot.description) {
            return false
        }
        // Float.compareTo is used instead of == so that NaN equals NaN and 0.0f differs from
        // -0.0f, which keeps equals consistent with floatToIntBits in hashCode.
        if (this.price.compareTo(nullOrNot.price) != 0) {
            return false
        }
        if (this.currency != nullOrNot.currency) {
            return false
        }
        return (this.priceText == nullOrNot.priceText)
    }

    override fun hashCode(): Int {
        // Each field is folded in as previous * 31 + its hash, in declaration order.
        val k = ((((id.hashCode() * 31 + this.title.hashCode()) * 31 + this.description.hashCode()) * 31 + java.lang.Float.floatToIntBits(this.price)) * 31 + this.currency.hashCode()) * 31
        return k + this.priceText.hashCode()
    }

    override fun toString(): String {
        val sb = StringBuilder("Product(id=")
        sb.append(this.id)
        sb.append(", title=")
        sb.append(this.title)
        sb.append(", description=")
        sb.append(this.description)
        sb.append(", price=")
        sb.append(this.price)
        sb.append(", currency=")
        sb.append(this.currency)
        sb.append(", priceText=")
        sb.append(this.priceText)
        sb.append(")")
        return sb.toString()
    }
}
