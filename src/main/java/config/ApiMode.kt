package config

/** The server environments; each has its own hosts (SdkSettings). */
enum class ApiMode {
    DEV,
    ALPHA,
    BETA,
    STAGE,
    REAL,
}
