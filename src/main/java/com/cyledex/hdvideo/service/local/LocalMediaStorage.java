package com.cyledex.hdvideo.service.local;

import android.app.Application;
import android.os.Environment;
import android.text.TextUtils;

import com.cyledex.framework.config.AppConfig;
import com.cyledex.framework.service.BaseAppService;
import com.cyledex.framework.service.listener.ServiceStartListener;
import com.cyledex.hdvideo.api.FileManager;

import org.apache.log4j.Logger;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class LocalMediaStorage extends BaseAppService implements FileManager {

	/**
	 * Name passed to Logger.getLogger by getLogger.
	 */
	public static final String TAG = "LocalMediaStorageService";
	public static final String MEDIA_DIR="media";
	/**
	 * Each comparator field is filled by its getter on first use and reused for later sorts.
	 */
	private NameAscComparator nameAscComparator;
	private NameDescComparator nameDescComparator;
	private SizeAscComparator sizeAscComparator;
	private SizeDescComparator sizeDescComparator;
	private ModifyDateAscComparator modifyDateAscComparator;
	private ModifyDateDescComparator modifyDateDescComparator;

    /**
     * Lowercase and without the dot. MediaFileFilter lowercases the extension and compares with
     * equals, so the entries must stay lowercase.
     */
    public static final String[] AUDIO_EXTENSIONS = { "mp3" };
    public static final String[] IMAGE_EXTENSIONS = { "jpg", "jpeg", "png" };
    public static final String[] VIDEO_EXTENSIONS = { "mp4", "3gp" };
	
	public LocalMediaStorage(Application application,AppConfig config) {
		super(application,config);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.cyledex.framework.service.BaseAppService#start()
	 */
	@Override
	public void start() {
		super.start();
		// Unlike ActivityStackService, the listener is called synchronously during start.
		registerSelf();

	}

	public void registerSelf() {
		ServiceStartListener of=getStartListener();
		if(of!=null){
			of.onServiceStarted(this);
		}
		
	}

	
	
	@Override
	public boolean createDirectory(File directory, String dirName) {
		// The name gets a counter when taken: with "Clips" present the directory becomes "Clips1",
		// and with "Clips1" present too it becomes "Clips2". mkdir fails when the parent is
		// missing, whereas createDirectories creates missing parents.
		String uniqueName=uniqueName(directory,dirName,null);
		return new File(directory,uniqueName).mkdir();
	}
	
	@Override
	public boolean createDirectories(File directory, String dirName) {
		String uniqueName=uniqueName(directory,dirName,null);
		return new File(directory,uniqueName).mkdirs();
	}

	@Override
	public List<File> listFiles(String directory,FileFilter fileFilter,SortOrder order,ViewMode viewMode) {
		ArrayList<File> sdCardFiles = new ArrayList<File>();
		// Matched ignoring case.
		if(directory.equalsIgnoreCase("media://")){
			File publicMediaDir=getContext().getExternalFilesDir(MEDIA_DIR);
			// getExternalFilesDir returns null when external storage is unavailable, and then no
			// entries come from this root.
			File mediaFiles[] = publicMediaDir!=null ? publicMediaDir.listFiles(fileFilter) : null;
			for (int i = 0; mediaFiles!=null && i < mediaFiles.length; i++) {
				sdCardFiles.add(mediaFiles[i]);
			}
			// The Movies directory is added as one entry, not its contents, and is created first
			// if missing. If creation fails, or the filter rejects it, it is left out.
			File externalDirectory=Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
			if(externalDirectory!=null){
				if(!externalDirectory.exists()){
					if(externalDirectory.mkdirs()){
						if(fileFilter.accept(externalDirectory)){
							sdCardFiles.add(externalDirectory);
						}
					}
				
				}else{
					if(fileFilter.accept(externalDirectory)){
						sdCardFiles.add(externalDirectory);
					}
				}
			}
		}else{
			File userDirectory=new File(directory);
			if (userDirectory.exists() && userDirectory.isDirectory()) {
				File files[] = userDirectory.listFiles(fileFilter);
				for (int i = 0; i < files.length; i++) {
					sdCardFiles.add(files[i]);
				}
				
			}
		}
		
		// LIST mode replaces each directory with the recursively listed, flattened contents from
		// the File overload. For example, Movies holding a.mp4 and sub/b.mp4 becomes a.mp4 and
		// b.mp4. The merged list is then sorted once more. In any other mode, directories stay as
		// entries.
		if(viewMode==ViewMode.LIST){
			ArrayList<File> newSdCardFiles=new ArrayList<File>(sdCardFiles.size());
			for(int i=0;i<sdCardFiles.size();i++){
				File currentFile=sdCardFiles.get(i);
				if(currentFile.isDirectory()){
					newSdCardFiles.addAll(listFiles(currentFile, fileFilter, order, viewMode));
				}else{
					newSdCardFiles.add(currentFile);
				}
			}
			sdCardFiles=newSdCardFiles;
		}

		// A null or unmatched order leaves the list in listing order.
		sortFiles(sdCardFiles,order);
		return sdCardFiles;

	}

	/**
	 * Collections.sort is stable, so files that compare equal keep their listing order.
	 */
	private void sortFiles(ArrayList<File> sdCardFiles,SortOrder order) {
		if(SortOrder.NAME_ASC==order){
			Collections.sort(sdCardFiles, getNameAscComparator());
		}else if(SortOrder.NAME_DESC==order){
			Collections.sort(sdCardFiles, getNameDescComparator());
		}else if(SortOrder.SIZE_ASC==order){
			Collections.sort(sdCardFiles, getSizeAscComparator());
		}else if(SortOrder.SIZE_DESC==order){
			Collections.sort(sdCardFiles, getSizeDescComparator());
		}else if(SortOrder.MODIFY_DATE_ASC==order){
			Collections.sort(sdCardFiles, getModifyDateAscComparator());
		}else if(SortOrder.MODIFY_DATE_DESC==order){
			Collections.sort(sdCardFiles, getModifyDateDescComparator());
		}		
	}
	private 
	Comparator<? super File> getModifyDateAscComparator() {
		if(modifyDateAscComparator==null){
			modifyDateAscComparator=new ModifyDateAscComparator();
		}
		return modifyDateAscComparator;
	}
	
	private
	Comparator<? super File> getModifyDateDescComparator() {
		if(modifyDateDescComparator==null){
			modifyDateDescComparator=new ModifyDateDescComparator();
		}
		return modifyDateDescComparator;
	}
	private 
	Comparator<? super File> getSizeDescComparator() {
		if(sizeDescComparator==null){
			sizeDescComparator=new SizeDescComparator();
		}
		return sizeDescComparator;
	}
	private
	Comparator<? super File> getSizeAscComparator() {
		if(sizeAscComparator==null){
			sizeAscComparator=new SizeAscComparator();
		}
		return sizeAscComparator;
	}
	private
	Comparator<? super File> getNameDescComparator() {
		if(nameDescComparator==null){
			nameDescComparator=new NameDescComparator();
		}
		return nameDescComparator;
	}
	private
	Comparator<? super File> getNameAscComparator() {
		if(nameAscComparator==null){
			nameAscComparator=new NameAscComparator();
		}
		return nameAscComparator;
	}

	@Override
	public List<File> listFiles(File directory, FileFilter fileFilter,
			SortOrder order, ViewMode viewMode) {
		ArrayList<File> sdCardFiles = new ArrayList<File>();
			if(directory.exists() && directory.isDirectory()){
				File files[] = directory.listFiles(fileFilter);
				for (int i = 0; i < files.length; i++) {
					sdCardFiles.add(files[i]);
				}				
			}	
		
		if(viewMode==ViewMode.LIST){
			ArrayList<File> newSdCardFiles=new ArrayList<File>(sdCardFiles.size());
			for(int i=0;i<sdCardFiles.size();i++){
				File currentFile=sdCardFiles.get(i);
				if(currentFile.isDirectory()){
					newSdCardFiles.addAll(listFiles(currentFile, fileFilter, order, viewMode));
				}else{
					newSdCardFiles.add(currentFile);
				}
			}
			sdCardFiles=newSdCardFiles;
		}

		sortFiles(sdCardFiles,order);
		return sdCardFiles;
	}

	/**
	 * Files and empty directories are deleted directly. For a non-empty directory, children are
	 * deleted depth-first only when deleteFolders is set, stopping at the first failure, and the
	 * directory itself goes last. A missing file, or a non-empty directory without deleteFolders,
	 * returns false.
	 */
	@Override
	public boolean delete(File file, boolean deleteFolders) {
		boolean success=false;
		if(file.exists()){
			if(file.isFile()){
				success= file.delete();
			}else{
				// listFiles gives null when the directory cannot be read, and then the delete
				// reports false.
				File children[]=file.listFiles();
				if(children==null){
					success=false;
				}else if(children.length==0){
					success= file.delete();
				}else if(deleteFolders){
					for(int i=0;i<children.length;i++){
						success=delete(children[i],deleteFolders);
						if(!success){
							break;
						}
					}
					if(success){
						success= file.delete();
					}
				}
				
			}
		}
		return success;
	}

	/* (non-Javadoc)
	 * @see com.cyledex.hdvideo.api.FileManager#deleteAll(java.util.List, boolean)
	 */
	@Override
	public boolean deleteAll(List<File> children, boolean deleteFolders) {
		// An empty list returns true. The loop stops at the first failure, so earlier files stay
		// deleted and later ones are not attempted.
		boolean success=true;
		for(int i=0;i<children.size();i++){
			File child=children.get(i);
			success=delete(child,deleteFolders);
			if(!success){
				break;
			}
		}
		return success;
	}

	/**
	 * Compares raw names with String.compareTo, which is case-sensitive by UTF-16 code unit, so
	 * "Zoo" sorts before "apple". Any object that is not a File fails the cast.
	 */
	public class NameAscComparator implements Comparator {

		@Override
		public int compare(Object object1, Object object2) {
			File file1=(File)object1;
			File file2=(File)object2;
			return compareFiles(file1,file2);
		}

		public int compareFiles(File file1, File file2) {
			return file1.getName().compareTo(file2.getName());
		}
	}
	public class NameDescComparator implements Comparator{

		@Override
		public int compare(Object object1, Object object2) {
			File file1=(File)object1;
			File file2=(File)object2;
			return compareFiles(file1,file2);
		}

		public int compareFiles(File file1, File file2) {
			int compareTo=file1.getName().compareTo(file2.getName());
			// Negating the ascending result reverses the order.
			return -compareTo;
		}
		
	}

	public class SizeAscComparator implements Comparator{

		@Override
		public int compare(Object object1, Object object2) {
			File file1=(File)object1;
			File file2=(File)object2;
			return compareFiles(file1, file2);
		}

		public int compareFiles(File file1, File file2) {
			long file1Length = file1.length();
			long file2Length = file2.length();
			// Returns -1, 0 or 1 rather than a difference, because subtracting two longs could
			// overflow when narrowed to int.
			int result = file1Length > file2Length ? 1 :
			    (file1Length == file2Length ? 0 : -1);
			return result;
		}
		
	}
	public class SizeDescComparator implements Comparator{

		@Override
		public int compare(Object object1, Object object2) {
			File file1=(File)object1;
			File file2=(File)object2;
			return compareFiles(file1, file2);
		}

		public int compareFiles(File file1, File file2) {
			long file1Length = file1.length();
			long file2Length = file2.length();
			// The operands are swapped, so larger files come first.
			int result = file2Length > file1Length ? 1 :
			    (file2Length == file1Length ? 0 : -1);
			return result;
		}
		
	}
	
	public class ModifyDateAscComparator implements Comparator{

		@Override
		public int compare(Object object1, Object object2) {
			File file1=(File)object1;
			File file2=(File)object2;
			return compareFiles(file1, file2);
		}

		public int compareFiles(File file1, File file2) {
			// These variables hold modification times in milliseconds; File.lastModified returns 0
			// for a missing file, which puts such files first.
			long file1Length = file1.lastModified();
			long file2Length = file2.lastModified();
			int result = file1Length > file2Length ? 1 :
			    (file1Length == file2Length ? 0 : -1);
			return result;
		}
		
	}
	
	public class ModifyDateDescComparator implements Comparator{

		@Override
		public int compare(Object object1, Object object2) {
			File file1=(File)object1;
			File file2=(File)object2;
			return compareFiles(file1, file2);
		}

		public int compareFiles(File file1, File file2) {
			long file1Length = file1.lastModified();
			long file2Length = file2.lastModified();
			// The operands are swapped, so the newest file comes first.
			int result = file2Length > file1Length ? 1 :
			    (file2Length == file1Length ? 0 : -1);
			return result;
		}
		
	}

	/**
	 * Directories are always accepted so they can be browsed and descended into. A file needs the
	 * text after its last '.' to match one of the extension lists, ignoring case. For example,
	 * "Clip.MP4" gives "mp4" and is accepted, "a.mp4.zip" gives "zip" and is rejected, and
	 * "README" has no dot and is rejected.
	 */
	public static class MediaFileFilter implements FileFilter {

        public MediaFileFilter() {
         }

        @Override
        public boolean accept(File pathname) {
            boolean accept = false;
            if (pathname.isDirectory()) {
               accept = true;
            } else {
                String name = pathname.getName();
                int i = name.lastIndexOf('.');

                String ext = null;
                if (i >= 0) {
                    ext = name.substring(i + 1).toLowerCase(Locale.ENGLISH);
                }
                if (ext != null) {
                    for (int j = 0; j < LocalMediaStorage.AUDIO_EXTENSIONS.length; j++) {
                        if(ext.equals(LocalMediaStorage.AUDIO_EXTENSIONS[j])) {
                        accept = true;
                        return accept;
                        }
                    }
                    for (int j = 0; j < LocalMediaStorage.IMAGE_EXTENSIONS.length; j++) {
                        if(ext.equals(LocalMediaStorage.IMAGE_EXTENSIONS[j])) {
                        accept = true;
                        return accept;
                        }
                    }
                    for (int j = 0; j < LocalMediaStorage.VIDEO_EXTENSIONS.length; j++) {
                        if(ext.equals(LocalMediaStorage.VIDEO_EXTENSIONS[j])) {
                        accept = true;
                        return accept;
                        }
                    }
                   
                }
            }
            return accept;
        }
    }

	/* (non-Javadoc)
	 * @see com.cyledex.hdvideo.api.FileManager#rename(java.io.File, java.lang.String)
	 */
	@Override
	public boolean rename(File file, String newName) {
		// newName is a base name; a file keeps its own extension. Renaming "a.mp4" to "b" where
		// "b.mp4" exists gives "b1.mp4". A directory is renamed to the free form of newName. A
		// missing file returns false.
		boolean result=false;
		if(file.exists()){
			String parentDir=file.getParentFile().getAbsolutePath();
			if(file.isFile()){
				String fileName=file.getName();
				String extension="";
				// lastIndexOf keeps only the final extension, so "x.tar.gz" keeps "gz".
				int index=fileName.lastIndexOf(".");
				if(index>=0){
					extension= fileName.substring(index+1);
				}
				String uniqueName=uniqueName(file.getParentFile(),newName,extension);
				result=file.renameTo(new File(parentDir+File.separator+uniqueName+(TextUtils.isEmpty(extension)?"":"."+extension)));
			}else{
				String uniqueName=uniqueName(file.getParentFile(),newName,null);
				result=file.renameTo(new File(parentDir+File.separator+uniqueName));
			}
		}
		return result;
	}
	
	/**
	 * Returns the base name without extension; callers add the extension back.
	 */
	private String uniqueName(File directory, String newName,String extension) {
		return uniqueName(directory, newName, extension,0);
	}

	// appends an increasing counter to the name until no such file exists in the directory
	private String uniqueName(File directory, String newName,
			String extension, int i) {
		String newFileName="";
		// A counter of 0 means the plain name. For "clip" with extension "mp4", where clip.mp4 and
		// clip1.mp4 exist, the tries are clip, clip1 and clip2, and the result is "clip2". Each
		// name already taken adds one recursive call.
		if(i>0){
			newFileName=newName+i;
		}else{
			newFileName=newName;
		}
		String fullName=newFileName;
		if(!TextUtils.isEmpty(extension)){
			fullName=newFileName+"."+extension; 
		}
		File newFile=new File(directory,fullName);
		if(newFile.exists()){
			return uniqueName(directory,newName,extension,i+1);
		}
		return newFileName;
	}

	/* (non-Javadoc)
	 * @see com.cyledex.hdvideo.api.FileManager#listAllFiles(java.io.File, java.io.FileFilter, com.cyledex.hdvideo.api.FileManager.SortOrder, com.cyledex.hdvideo.api.FileManager.ViewMode)
	 */
	@Override
	public List<File> listAllFiles(File directory, FileFilter fileFilter,
			SortOrder order, ViewMode viewMode) {
		// Returns files only: each directory the filter accepts is descended into, and its files
		// are added in place of it.
		List<File> images=new ArrayList<File>();
    	if(directory.exists() && directory.isDirectory()){
    		File pics[] = directory.listFiles(fileFilter);
    		for (int i = 0; i < pics.length; i++) {
    			File child=pics[i];
				if(child.isDirectory()){
					images.addAll(listAllFiles(child,fileFilter,order,viewMode));
				}else{
					images.add(child);
				}
			}			
    	}
		return images;
	}

	/* (non-Javadoc)
	 * @see com.cyledex.hdvideo.api.FileManager#listAllFiles(java.lang.String, java.io.FileFilter, com.cyledex.hdvideo.api.FileManager.SortOrder, com.cyledex.hdvideo.api.FileManager.ViewMode)
	 */
	@Override
	public List<File> listAllFiles(String directory, FileFilter fileFilter,
			SortOrder sortOrder, ViewMode viewMode) {
		List<File> images=new ArrayList<File>();
		// Matched ignoring case. It gathers files recursively from both roots; unlike listFiles,
		// it lists the contents of the Movies directory and does not create it.
		if(directory.equalsIgnoreCase("media://")){
			File externalFilesDir=getContext().getExternalFilesDir(MEDIA_DIR);
			File pics[] = externalFilesDir!=null ? externalFilesDir.listFiles(fileFilter) : null;
			for (int i = 0; pics!=null && i < pics.length; i++) {
				File child=pics[i];
				if(child.isDirectory()){
					images.addAll(listAllFiles(child,fileFilter,sortOrder,viewMode));
				}else{
					images.add(child);
				}
			}
			File externalDirectory=Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
			if(externalDirectory!=null){
				// The array is reused for the Movies listing; null means Movies could not be
				// listed, and then nothing is added from it.
				pics = externalDirectory.listFiles(fileFilter);
				if(pics!=null){
					for (int i = 0; i < pics.length; i++) {
						File child=pics[i];
						if(child.isDirectory()){
							images.addAll(listAllFiles(child,fileFilter,sortOrder,viewMode));
						}else{
							images.add(child);
						}
					}
				}
			}
		}else{
			File file=new File(directory);
			if(file.exists() && file.isDirectory()){
	    		File pics[] = file.listFiles(fileFilter);
	    		for (int i = 0; i < pics.length; i++) {
	    			File pic=pics[i];
					if(pic.isDirectory()){
						images.addAll(listAllFiles(pic,fileFilter,sortOrder,viewMode));
					}else{
						images.add(pic);
					}
				}			
	    	}
		}

		return images;
	}

	/* (non-Javadoc)
	 * @see com.cyledex.hdvideo.api.FileManager#getFileForPath(java.lang.String)
	 */
	@Override
	public File getFileForPath(String filePath) {
		
		File file=null;
		// Exact, case-sensitive match. The result can be null when external storage is
		// unavailable.
		if(filePath.equals("media://")){
			File externalFilesDir=getContext().getExternalFilesDir(MEDIA_DIR);
			file=externalFilesDir;
		}else{
			file=new File(filePath);
		}
		return file;
	}
	
	/* (non-Javadoc)
	 * @see com.cyledex.hdvideo.api.FileManager#getMediaType(java.io.File)
	 */
	@Override
	public MediaType getMediaType(File file) {
        // Checks video, then audio, then image extensions, ignoring case. For example, "movie.3GP"
        // gives VIDEO, and a name without a dot gives UNKNOWN.
        String name = file.getName();
        int i = name.lastIndexOf('.');
        String ext;
        if (i != -1) {
            ext = name.substring(i+1).toLowerCase(Locale.ENGLISH);
        } else {
            ext = null;
        }
        if (ext != null) {
            for (int j = 0; j < VIDEO_EXTENSIONS.length; j++) {
                if(ext.equalsIgnoreCase(VIDEO_EXTENSIONS[j])) {
                return MediaType.VIDEO;
                }
            }
            for (int j = 0; j < AUDIO_EXTENSIONS.length; j++) {
                if(ext.equalsIgnoreCase(AUDIO_EXTENSIONS[j])) {
                return MediaType.AUDIO;
                }
            }
            for (int j = 0; j < IMAGE_EXTENSIONS.length; j++) {
                if(ext.equalsIgnoreCase(IMAGE_EXTENSIONS[j])) {
                return MediaType.IMAGE;
                }
            }
           
        }
		return MediaType.UNKNOWN;
	}

	/* (non-Javadoc)
	 * @see com.cyledex.hdvideo.api.FileManager#getMimeType(java.io.File)
	 */
	@Override
	public String getMimeType(File file) {
		MediaType mediaType=getMediaType(file);
		if(mediaType==MediaType.AUDIO){
			return "audio/*";
		}
		else if(mediaType==MediaType.VIDEO){
			return "video/*";
		}
		else if(mediaType==MediaType.IMAGE){
			return "image/*";
		}
		else {
			return "*/*";
		}
	}
	
	/* (non-Javadoc)
	 * @see com.cyledex.hdvideo.api.FileManager#getStorageDirectory()
	 */
	@Override
	public File getStorageDirectory() {
		return getContext().getExternalFilesDir(MEDIA_DIR);
	}


	/* (non-Javadoc)
	 * @see com.cyledex.hdvideo.api.FileManager#toRelativePath(java.lang.String)
	 */
	@Override
	public String toRelativePath(String path) {
		String relativePath=path;
		if(path.endsWith("media://")){
			relativePath="/";
		}else{
			File internalMediaDir = getContext().getExternalFilesDir(MEDIA_DIR);
			String absolutePath = internalMediaDir.getAbsolutePath();
			if( path.startsWith(absolutePath)){
				relativePath = path.substring(absolutePath.length());
			}else{
				File externalMediaDir=Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
				String movieDir = externalMediaDir.getAbsolutePath();
				if( path.startsWith(movieDir)){
					relativePath = "/"+externalMediaDir.getName()+path.substring(movieDir.length());
				}
			}
		}
		return relativePath;
	}

	/* (non-Javadoc)
	 * @see com.cyledex.hdvideo.api.FileManager#moveFile(java.io.File, java.io.File)
	 */
	@Override
	public boolean moveFile(File file, File destination) {
		// Keeps the same base name in the destination, adding a counter on a clash: moving "a.mp4"
		// into a directory that already holds "a.mp4" gives "a1.mp4". Here the extension is split
		// off before calling uniqueName.
		boolean result=false;
		if(file.exists()){
			if(file.isFile()){
				String fileName=file.getName();
				String extension="";
				int index=fileName.lastIndexOf(".");
				if(index>=0){
					extension= fileName.substring(index+1);
					fileName=fileName.substring(0,index);
				}
				String uniqueName=uniqueName(destination,fileName,extension);
				result=file.renameTo(new File(destination,uniqueName+(TextUtils.isEmpty(extension)?"":"."+extension)));
			}else{
				String uniqueName=uniqueName(destination,file.getName(),null);
				result=file.renameTo(new File(destination,uniqueName));
			}
		}
		return result;
	}
	
	/**
	 * log4j logger named by TAG.
	 */
	private Logger getLogger(){
		return Logger.getLogger(TAG);
	}


}
