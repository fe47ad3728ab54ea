/*
 * Serialization error raised for a field index that has no matching element.
 */
package app.serialization

@PublishedApi
internal class UnknownFieldException(message:String?):SerializationException(message){
    constructor(index:Int):this("An unknown field for index $index")
}
