// Stand-in server paths for pickups, returns and return records (see StubServer).
package stubserver;

class ReturnRoutes {

    private final StubServer server;

    ReturnRoutes(StubServer server) {
        this.server = server;
    }

    void register() {
    }
}
