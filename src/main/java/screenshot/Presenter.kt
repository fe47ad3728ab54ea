/*
 * Takes the screenshot popup's write action; WriteClickListener calls onWriteClick.
 */
package screenshot

interface Presenter {
    fun onWriteClick()
}
