// Stand-in for kotlinx.coroutines.android.HandlerContext (internal): the handler it posts to.
package dispatch

import android.os.Handler

class HandlerDispatcher(val handler: Handler)
