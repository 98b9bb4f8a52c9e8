package unnamed

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * An amount as plain digits with two decimals, rounded half up: 12.5 gives "12.50". No grouping
 * or currency sign, so the text parses back with toDouble().
 */
fun getNum(d: Double): String {
    return BigDecimal(d.toString()).setScale(2, RoundingMode.HALF_UP).toPlainString()
}

/**
 * The same as getNum(d), called on the amount.
 */
@JvmName("getNumOf")
fun Double.getNum(): String {
    return getNum(this)
}
