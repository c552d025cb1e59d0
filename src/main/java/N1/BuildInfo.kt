/*
 * Outcome of Builder.buildInfo, carrying the holder of the built ContentInfo.
 */
package N1

import Z6.ContentInfoHolder

class BuildInfo(val holder: ContentInfoHolder)
