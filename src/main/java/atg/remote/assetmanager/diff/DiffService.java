/*
 * Entry points that diff, revert and merge an asset given by its URI. Each public method delegates
 * to a do-method and catches any exception, turning it into a DiffFault on the returned
 * DiffResult. A caller therefore checks the fault rather than catching errors. The do-methods
 * resolve the asset and its working version from the URI and apply the revert or merge through the
 * configured handler. They then rebuild the asset state with doDiff, so the result shows the asset
 * after the change.
 */
package atg.remote.assetmanager.diff;

import atg.nucleus.GenericService;
import atg.remote.assetmanager.common.service.ServiceUtils;
import atg.remote.assetmanager.diff.model.DiffAssetState;
import atg.remote.assetmanager.diff.model.DiffFault;
import atg.remote.assetmanager.diff.model.DiffResult;
import atg.service.asset.AssetWrapper;
import atg.versionmanager.WorkingVersion;
import atg.versionmanager.exceptions.VersionException;

import java.util.List;
import java.util.Map;

/**
 * Exposes actions for finding, reviewing, reverting and merging asset differences.
 */
public class DiffService
  extends GenericService
{
  public static String CLASS_VERSION =
    "$Id: //product/BCC/version/10.0.3/Versioned/src/classes/atg/remote/assetmanager/diff/DiffService.java#2 $$Change: 651448 $";

  private DiffHandler mDiffHandler;
  private RevertHandlerBase mRevertHandler;
  private MergeHandlerBase mMergeHandler;
  /**
   * Used only for deleted working versions, where no property comparison is made.
   */
  private DiffAssetStateAssembler mAssembler;

  public DiffService()
  {
  }
  
  public DiffHandler getDiffHandler()
  {
    return mDiffHandler;
  }

  public void setDiffHandler(DiffHandler pHandler)
  {
    this.mDiffHandler = pHandler;
  }

  public RevertHandlerBase getRevertHandler()
  {
    return mRevertHandler;
  }

  public void setRevertHandler(RevertHandlerBase pHandler)
  {
    this.mRevertHandler = pHandler;
  }

  public MergeHandlerBase getMergeHandler()
  {
    return mMergeHandler;
  }

  public void setMergeHandler(MergeHandlerBase pHandler)
  {
    this.mMergeHandler = pHandler;
  }

  public DiffAssetStateAssembler getStateAssembler()
  {
    return mAssembler;
  }

  public void setStateAssembler(DiffAssetStateAssembler pAssembler)
  {
    this.mAssembler = pAssembler;
  }

  public DiffResult performDiff(String pAssetURI)
  {
    
    // Carries either the asset state as data or a fault, depending on whether doDiff threw.
    DiffResult result = new DiffResult();
    DiffAssetState state;
    try
    {
      state = doDiff(pAssetURI);
      result.setData(state);
    }
    catch(Exception ex)
    {
      // The fault records only the exception's class name and message.
      result.setFault(new DiffFault(ex.getClass().getName(),
                                    ex.getMessage()));
      ex.printStackTrace();
    }
    return result;
  }
  
  protected DiffAssetState doDiff(String pAssetURI) throws Exception
  {
    // A null URI is rejected before any lookup; the exception reaches performDiff and becomes a
    // fault like any other.
    if(null == pAssetURI)
    {
      throw new IllegalArgumentException("the specified asset uri is invalid");
    }
    AssetWrapper aw = ServiceUtils.getAsset(pAssetURI);
    // A failed version lookup throws, and the diff is reported as a fault.
    WorkingVersion wv = DiffUtils.getAssetWorkingVersion(aw);

    return doDiff(aw,
                  wv);
  }
  
  private DiffAssetState doDiff(AssetWrapper pAssetWrapper,
                                WorkingVersion pWorkingVersion) throws Exception
  {
    DiffAssetState state;
    // Only versions that are not deleted are compared property by property through the diff
    // handler.
    if(!pWorkingVersion.isDeleted())
    {
      state = getDiffHandler().performDiff(pAssetWrapper,
                                          pWorkingVersion);
    }
    else
    {
      // A deleted version gets a bare state with no changes or conflicts set, just its status and
      // up-to-date flag.
      state = getStateAssembler().createAssetState(pAssetWrapper);
      state.setStatus(pWorkingVersion.getStatus());
      state.setUpToDate(pWorkingVersion.isUpToDate());
    }

    return state;
  }
  
  /**
   * Although checked exceptions are declared, every exception from doRevert is caught below and
   * returned as a fault.
   */
  public DiffResult performRevert(String pAssetURI,
                                  List<String> pPropertyNames) throws
    RevertException, DiffException, VersionException
  {
    DiffResult result = new DiffResult();
    DiffAssetState state;
    try
    {
      state = doRevert(pAssetURI,
                       pPropertyNames);
      result.setData(state);
    }
    catch(Exception ex)
    {
      result.setFault(new DiffFault(ex.getClass().getName(),
                                    ex.getMessage()));
      ex.printStackTrace();
    }
    return result;
  }

  protected DiffAssetState doRevert(String pAssetURI,
                                    List<String> pPropertyNames) throws Exception
  {
    if(null == pAssetURI)
    {
      throw new IllegalArgumentException("the specified asset uri is invalid");
    }
    AssetWrapper aw = ServiceUtils.getAsset(pAssetURI);
    WorkingVersion wv = DiffUtils.getAssetWorkingVersion(aw);

    // The revert runs first, and the state returned is then recomputed with the same asset wrapper
    // and working version.
    getRevertHandler().performRevert(aw,
                                     wv,
                                     pPropertyNames);

    return doDiff(aw,
                  wv);

  }
  
  public DiffResult performMerge(String pAssetURI,
                                 Map<String, String> pPropertyVersions) throws
    MergeException, DiffException, VersionException
  {
    DiffResult result = new DiffResult();
    DiffAssetState state;
    try
    {
      state = doMerge(pAssetURI,
                      pPropertyVersions);

      result.setData(state);
    }
    catch(Exception ex)
    {
      result.setFault(new DiffFault(ex.getClass().getName(),
                                    ex.getMessage()));
      ex.printStackTrace();
    }
    return result;
  }

  protected DiffAssetState doMerge(String pAssetURI,
                                   Map<String, String> pPropertyVersions) throws
    Exception
  {
    if(null == pAssetURI)
    {
      throw new IllegalArgumentException("the specified asset uri is invalid");
    }
    AssetWrapper aw = ServiceUtils.getAsset(pAssetURI);
    WorkingVersion wv = DiffUtils.getAssetWorkingVersion(aw);

    getMergeHandler().performMerge(aw,
                                   wv,
                                   pPropertyVersions);
    // When the working version reports itself deleted after the merge, the result data is null
    // instead of a bare state.
    return !wv.isDeleted() ? doDiff(aw,
                                    wv) : null;
  }

}
