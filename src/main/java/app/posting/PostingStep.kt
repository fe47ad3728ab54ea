/*
 * Gives step.PostingPhase the name PostingStep within the posting package, as the same type.
 */
package app.posting

typealias PostingStep = step.PostingPhase
