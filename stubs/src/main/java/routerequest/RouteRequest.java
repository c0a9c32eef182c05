// Stand-in for the maker's route request: the route key and the link it came from.
package routerequest;

public class RouteRequest {
    private final String destinationKey;
    private final String path;

    public RouteRequest(String destinationKey, String path) {
        this.destinationKey = destinationKey;
        this.path = path;
    }

    public String getDestinationKey() {
        return destinationKey;
    }

    public String getPath() {
        return path;
    }
}
