/*
 * Lets the capture package refer to screenshot.ScreenshotDetector under its own name.
 */
package capture

typealias ScreenshotDetector = screenshot.ScreenshotDetector
