/*
 * Formats a byte as two lowercase hex digits, e.g. 10 → "0a", -1 → "ff".
 */
package app.auth

class HexByteFormatter : Function1<Byte, String> {
    override fun invoke(byte: Byte): String {
        return String.format("%02x", byte)
    }

    companion object {
        val instance: HexByteFormatter = HexByteFormatter()
    }
}
