// Stand-in server paths for delay, sign and arrival scan (see StubServer).
package stubserver;

class WaybillRoutes {

    private final StubServer server;

    WaybillRoutes(StubServer server) {
        this.server = server;
    }

    void register() {
    }
}
