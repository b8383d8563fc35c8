// Stand-in server paths for packing and dispatch (see StubServer).
package stubserver;

class PackRoutes {

    private final StubServer server;

    PackRoutes(StubServer server) {
        this.server = server;
    }

    void register() {
    }
}
