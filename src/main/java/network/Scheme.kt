/*
 * URL schemes a service can use; HTTPS is the only one.
 */
package network

enum class Scheme {
    HTTPS,
}
