package com.navercorp.nng.android.sdk.api.entity.community

/** Who may read a board: everyone, or the lounge's members. */
enum class BoardAuthorityType {
    ALL,
    MEMBER,
}
