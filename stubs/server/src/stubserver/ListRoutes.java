// Stand-in server paths for orders, parcel lists and parcel statistics (see StubServer).
package stubserver;

class ListRoutes {

    private final StubServer server;

    ListRoutes(StubServer server) {
        this.server = server;
    }

    void register() {
    }
}
