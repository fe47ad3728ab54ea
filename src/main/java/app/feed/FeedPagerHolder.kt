package app.feed

/** What the feed list adapter pages through: the list screen that loads the next page. */
class FeedPagerHolder(val feedPager: FeedListFragment)
