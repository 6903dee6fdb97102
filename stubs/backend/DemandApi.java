/* Part of the backend stand-in (see Backend): demand sharing. */
package backend;

class DemandApi {
    static void register(final Backend b) {
    }
}
