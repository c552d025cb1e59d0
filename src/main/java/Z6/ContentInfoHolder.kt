/*
 * Holds one platform ContentInfo for BuildInfo to carry.
 */
package Z6

import android.view.ContentInfo

class ContentInfoHolder(val info: ContentInfo)
