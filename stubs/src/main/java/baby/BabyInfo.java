// Stand-in for the maker's baby profile type that AppProxy.getBabyInfo returns.
package baby;

public class BabyInfo {
}
