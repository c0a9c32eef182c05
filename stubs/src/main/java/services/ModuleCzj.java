// Stand-in for the maker's share-skin module contract (AppServices.getModuleCzj()); a host may register one.
package services;

public interface ModuleCzj {
    /** The share skins as a JSON array. */
    String getCzjSkinResp();
}
