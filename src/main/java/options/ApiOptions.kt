package options

/** Options of the calls that one Retrofit service makes (none are set yet). */
class ApiOptions
