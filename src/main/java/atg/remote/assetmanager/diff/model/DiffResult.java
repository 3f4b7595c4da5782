/*
 * Pairs the DiffAssetState data for the diff editing view with a DiffFault; each field holds
 * exactly what was set, with no check that only one of them is present.
 */
package atg.remote.assetmanager.diff.model;

/**
 *
 * Represents the result of retrieving data for the diff editing view.
 *
 *
*/
public class DiffResult {
  public static String CLASS_VERSION =
      "$Id: //product/BCC/version/10.0.3/Versioned/src/classes/atg/remote/assetmanager/diff/model/DiffResult.java#2 $$Change: 651448 $";

  private DiffAssetState mData;

  public DiffAssetState getData () {
    return mData;
  }

  public void setData(DiffAssetState pData) {
    this.mData = pData;
  }

  private DiffFault mFault;

  public DiffFault getFault () {
    return mFault;
  }

  public void setFault(DiffFault pFault) {
    this.mFault = pFault;
  }
}
