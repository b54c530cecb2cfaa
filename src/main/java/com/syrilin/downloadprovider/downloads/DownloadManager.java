/*
 * Wraps a ContentResolver to add, query, flag, delete, pause, resume and restart rows of the
 * downloads provider. Most operations address rows by id through buildIdSelection and
 * idsToStrings, whose outputs line up one placeholder per id. The shared baseUri, switched by
 * setAllDownloads, decides which view most calls touch, while enqueue and hasDownloadedUri always
 * use CONTENT_URI. Pause, resume and restart first read each row's status through query and change
 * nothing unless every returned row is in an allowed state.
 */
package com.syrilin.downloadprovider.downloads;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class DownloadManager{
	
	static final String[] publicColumns = new String[] {
		"_id", "title",
		"description", "uri",
		"mimetype", "total_bytes",
		"local_uri", "status",
		"reason", "current_bytes",
		"lastmod", "visibility",
	};
	
	// columns to request from DownloadProvider
    private static final String[] internalColumns =
    		new String[] { "_id", "title",
    			"description", "uri",
    			"mimetype", "total_bytes",
    			"status", "current_bytes",
    			"lastmod",
    			"destination",
    			"hint",
    			"_data", "visibility" };
	
	static final Set<String> allowedColumns = new HashSet<String>(Arrays.asList(new String[]{
		"_id", "total_bytes", "status", "reason",
		"current_bytes", "lastmod", "visibility",
	}));

    /**
     * Starts at CONTENT_URI; setAllDownloads swaps it to ALL_DOWNLOADS_URI and back, and the
     * choice holds for every later call on this instance that uses it.
     */
    private Uri baseUri = DownloadsContract.CONTENT_URI;
    private ContentResolver resolver;
    private String packageName;
    
    /** 
     * 比较传入两个数组，查找是否存在包含fid字符串的相同部分，如果是返回true，否则返回false
     */  
    private boolean hasMatchingFid(String [] firstList,  String[] secondList)
    {  
        // Either list null, as when urisMatch gets a null dbUri, gives false.
        if(firstList == null || secondList == null)
        	return false;
    	
    	// searchWord has one entry, so the first element of firstList that contains "fid=" and
    	// equals some element of secondList returns true; only its length is used.
    	String [] searchWord = new String[]{"fid="};  
        //标记当前查找到关键字的个数  
        int index = 0;  
        //循环firstList查找，得到起始索引  
        for (int i = 0; i < firstList.length;i++)
        {                
            //判断当前参数中不包含fid则继续循环下一个参数  
            if(!firstList[i].contains("fid="))                                   
                continue;  
            //在第二个参数中查找相同的参数  
            for (int j = 0; j < secondList.length;j++)
            {                
                //找到  
                if(firstList[i].equals(secondList[j]))                    
                    {  
                    		index++;  
                        if(index == searchWord.length)                            
                            return true;  
                        else                            
                            break;                            
                    }  
            }  
        }          
        return false;  
    } 
    
    /**
     * Takes the resolver and the package name that enqueue writes into each request's values.
     */
    public DownloadManager(ContentResolver resolver, String packageName) {
        this.resolver = resolver;
        this.packageName = packageName;
    }

    /**
     * Builds a {@code WHERE} clause matching any of the given ids.
     */
    static String buildIdSelection(long... ids) {
        // For ids {3, 7} this builds "(_id = ? OR _id = ? )", one placeholder per id in the order
        // idsToStrings emits the values; with no ids it yields "()".
        final StringBuilder selection = new StringBuilder();
        selection.append("(");
        for (int i = 0; i < ids.length; i++) {
            if (i > 0) {
                selection.append("OR ");
            }
            selection.append("_id").append(" = ? ");
        }
        selection.append(")");
        return selection.toString();
    }

    static String[] idsToStrings(long... ids) {
        final String[] idStrings = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
        	idStrings[i] = Long.toString(ids[i]);
        }
        return idStrings;
    }
    
    public DownloadManager(Context context) {
    	resolver = context.getContentResolver();
    	packageName = context.getPackageName();
    }
    
    /**
     * Deletes every row under the current baseUri with no selection, then notifies observers of
     * that URI; returns the provider's row count.
     */
    public int deleteAll() {
        int num = resolver.delete(baseUri,null, null);
        resolver.notifyChange(baseUri, null);
    	return num;
    }

    /**
     * Flags, rather than deletes, rows whose uri equals the argument and returns that update
     * count; an empty or null uri does nothing and returns 0.
     */
    public int deleteByUri(boolean isDeleteDbFile, String uri) {
    	int num = 0;
    	if(!TextUtils.isEmpty(uri)) {
    		String cloumns[] = new String[] {"_id", "_data"};
    		String selection = "uri = ?";
    		String[] selectionArgs = new String[] {uri};
    		ContentValues values = new ContentValues();
            values.put("deleted", 1);
    		num = resolver.update(baseUri, values, selection, selectionArgs);
    		// Only when some row was flagged and file deletion was asked for, it reads matching
    		// rows through ALL_DOWNLOADS_URI and deletes the file named in the first row's _data
    		// column; later rows' files stay, and the result of the file deletion does not change
    		// the return value.
    		if(num > 0 && isDeleteDbFile) {
    			Cursor cursor = resolver.query(DownloadsContract.ALL_DOWNLOADS_URI, 
    					cloumns, selection, selectionArgs, null);
    			if(cursor != null) {
    				if(cursor.getCount() > 0 && cursor.moveToFirst()) {
    					int DbFileColumn = cursor.getColumnIndex("_data");
    					String DbFile = cursor.getString(DbFileColumn);
    					if(!TextUtils.isEmpty(DbFile)) {
    						File file = new File(DbFile);
    						if(file.exists()) {
    							boolean ret = file.delete();
    							if(ret) {
    							}				
    						}
    					}
    				}
    				cursor.close();
    			}
    		}
    	}
    	return num;
    }
    
    /**
     * Unlike removeByIds, an empty or null id list throws IllegalArgumentException, and rows are
     * only flagged with deleted = 1.
     */
    public int markDeleted(long...ids) {
    	if (ids == null || ids.length == 0) {
            throw new IllegalArgumentException("input param 'ids' can't be null");
        }
        ContentValues values = new ContentValues();
        values.put("deleted", 1);
    	return resolver.update(baseUri, values, buildIdSelection(ids), idsToStrings(ids));
    }

    /**
     * Returns the new row id taken from the last path segment of the inserted URI, or -1 when
     * insert returns null or throws; a non-numeric segment makes Long.parseLong throw
     * NumberFormatException out of this method.
     */
    public long enqueue(DownloadRequest request) {
        ContentValues values = request.toContentValues(packageName);
        Uri downloadUri;
        long id = -1;

        try {
        	downloadUri = resolver.insert(DownloadsContract.CONTENT_URI, values);
        	if(downloadUri == null) {
        		return id;
        	}
        } catch (Exception e) {
        	return id;
        }

        id = Long.parseLong(downloadUri.getLastPathSegment());
        return id;
    }
    
    /**
     * Runs the query with internalColumns against baseUri and wraps the result in a DownloadCursor
     * given the same URI; a null cursor is returned as null.
     */
    public Cursor query(DownloadQuery query) {
		Cursor underlyingCursor = query.runQuery(resolver, internalColumns,baseUri);
	    if (underlyingCursor == null) {
	      return null;
	    } else {
	      return new DownloadCursor(underlyingCursor,baseUri);
	    }    	
    }

    public void setAllDownloads(boolean all){
    	if(all)
    		baseUri = DownloadsContract.ALL_DOWNLOADS_URI;
    	else
    		baseUri = DownloadsContract.CONTENT_URI;
    }
    
    /**
     * Scans every row under CONTENT_URI, whatever baseUri is, and returns true on an exact uri
     * match; a null uri, no match or any exception gives false, and the cursor is closed in all
     * cases.
     */
    public boolean hasDownloadedUri(String uri){
    	if(uri == null) {
    		return false;
    	}
    	
        Cursor cursor = null;
        try{
            cursor = resolver.query(DownloadsContract.CONTENT_URI,null,null,null, null);
            if(cursor != null){
                if(cursor.getCount() != 0){
                    while(cursor.moveToNext()){
                    	
                    	String retrievedArray[] = uri.split("&");
                    	int colname = cursor.getColumnIndex("uri");
                    	String newUri = cursor.getString(colname);
                    	
                    	if(uri.equals(newUri))
                    	{
                    		return true;
                    	}
                    	else{
                    		// For a uri containing "baidu", a row also matches when both split on
                    		// "&" share an identical piece containing "fid=", so
                    		// "baidu/x?a=1&fid=5" matches "y?b=2&fid=5"; a null stored uri never
                    		// matches this way.
                    		if(uri.contains("baidu")){
                    			String newArray[] = null;
                    			
                    			if(newUri != null)                    			
                    				newArray = newUri.split("&");
                    			
                    			if(hasMatchingFid(retrievedArray,newArray)){
                                    return true; 
                    			}
                    		}
                    	}
                   }
                }                
            }
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            if(cursor != null){
                cursor.close();
            }
        }
		return false;    	
    }
    
    /**
     * Same fid comparison hasDownloadedUri uses, without the "baidu" check; uri must not be null
     * since it is split first.
     */
    public boolean urisMatch(String uri,String dbUri){    	
			String[] firstArray = uri.split("&");
			String[] secondArray = null;
			if(dbUri != null)
				secondArray = dbUri.split("&");
			return hasMatchingFid(firstArray,secondArray);		
    }
    
    /**
     * Physically deletes the rows under baseUri and returns the count; an empty or null list
     * returns 0 without touching the provider.
     */
    public int removeByIds(long... ids) {
    	if(ids==null || ids.length==0)
    		return 0;
        return resolver.delete(baseUri, buildIdSelection(ids), idsToStrings(ids));
    }
    
	
    /**
     * Pause the given downloads.
     */
    public int pause(long... ids) {
        // Every returned row must have status 1 or 2, otherwise the method returns 0 and updates
        // nothing; ids with no row are not checked, so an empty result still reaches the update.
        final Cursor cursor = query(new DownloadQuery().setFilterById(ids));
        try {
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            	final int status = cursor.getInt(cursor.getColumnIndex("status"));
                // only pending (1) or running (2) downloads can be paused
                if (status == 2 || status == 1) {
                	;                	
                } else {
                    return 0;
                }
            }
        } finally {
        	if (cursor != null) {
        		cursor.close(); 
            }
        }

    	// Writes control 1, status 193 and no_integrity 1 to all given ids in one call and returns
    	// the provider's row count.
    	ContentValues values = new ContentValues();
    	values.put("control", 1);
        values.put("status", 193);
        values.put("no_integrity", 1);
        return resolver.update(baseUri,values,buildIdSelection(ids), idsToStrings(ids));
    }
    	
    /**
     * Resume the given downloads.
     */  
    public void resume(long... ids) {
        // Same all-or-nothing check as pause, requiring status 4; if any row differs it returns
        // without updating, and the caller gets no sign of it.
        final Cursor cursor = query(new DownloadQuery().setFilterById(ids));
        try {
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            	final int status = cursor.getInt(cursor.getColumnIndex("status"));
                // only paused (4) downloads can be resumed
                if (status == 4) {
                	;                	
                } else {
                    return;
                }
            }
        } finally {
        	cursor.close();
        }
        
        ContentValues values = new ContentValues();
    	values.put("status", 190);
        values.put("control", 0);
        resolver.update(baseUri,values, buildIdSelection(ids), idsToStrings(ids));
    }

    /**
     * Restart the given downloads.
     */
    public void restart(long... ids) {
        // Proceeds only if every row has status 8 or 16, then clears progress for all ids in one
        // update: current_bytes 0, total_bytes -1, _data null, status 190.
        final Cursor cursor = query(new DownloadQuery().setFilterById(ids));
        try {
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            	final int status = cursor.getInt(cursor.getColumnIndex("status"));
                // only successful (8) or failed (16) downloads can be restarted
                if (status == 8 || status == 16) {
                	;                	
                } else {
                    return;
                }
            }
        } finally {
        	cursor.close();
        }
    	
    	ContentValues values = new ContentValues();
    	values.put("current_bytes", 0);
    	values.put("total_bytes", -1);
    	values.putNull("_data");
        values.put("status", 190);
        resolver.update(baseUri,values, buildIdSelection(ids), idsToStrings(ids));
    }	
}
