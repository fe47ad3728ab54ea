/*
 * Install state kept locally: NONE or INSTALLED.
 */
package kr.welmeto.sdk.data.local.db

enum class InstallType {
    NONE, INSTALLED
}
