/*
 * Controller with an optional registry of names and a map from requests to entries.
 */
package d7

import o6.Request
import s9.Entry

class Controller(val registry: Registry?, val entries: Entries) {
    class Registry(val names: Collection<Any?>)

    class Entries(val byRequest: HashMap<Request, Entry>)
}
