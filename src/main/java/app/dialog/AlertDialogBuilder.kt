package app.dialog

/** The callers' name for the SDK's message-dialog builder. */
typealias AlertDialogBuilder = DialogBuilder
