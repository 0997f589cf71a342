// Stand-in for the IgaWorks Adpopcorn event listener.
package com.igaworks.adpopcorn.interfaces;

public interface IAdPOPcornEventListener {
    void OnClosedOfferWallPage();
}
