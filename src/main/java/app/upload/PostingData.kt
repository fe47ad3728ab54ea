/*
 * Names postingdata.PostingData here, which PostingEventReceiver reads from the result intent for
 * another posting attempt.
 */
package app.upload

typealias PostingData = postingdata.PostingData
