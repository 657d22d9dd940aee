package unnamed;

import com.motorola.io.file.FileConnection;
import com.motorola.io.file.FileSystemListener;
import com.motorola.io.file.FileSystemRegistry;

import java.io.IOException;
import java.util.Enumeration;

import javax.microedition.io.Connection;
import javax.microedition.io.Connector;

public class MemoryCardManager extends FileSystemRegistry {

	/*-memory card state- */
	public static boolean memoryCardPresent;
	private static String currentRoot;	
	public static byte cardState;	

	/**
	 * Default constructor: registers a MemoryCardListener with the file
	 * system registry
	 */
	public MemoryCardManager() {
		if(!FileSystemRegistry.addFileSystemListener(new MemoryCardListener())) {
			Logger.log(Logger.ERROR, "Error in FileSystemListener");
		}
	}

	/**
	 * Extract root name from path /b/mobile/eopu/clip.3g2 ->
	 * 				  /b/					
	 * @param sourceFile - path to file
	 * @return root name
	 */
	public static String extractRoot(String sourceFile){
		String root = null;		
		if(sourceFile != null){
			if(sourceFile.startsWith("file://")) {
				root = sourceFile.substring("file://".length(), "file://".length()+3);
			}
			else{
				root = sourceFile.substring(0, 3);
			}
			currentRoot = root;
		}
		return root;
	}
	
	/**
	 * Seek for files on a specified root with the given filter
	 * @param url root to look in
	 * @param filter
	 * @return Enumeration containing files found
	 */
	public final static Enumeration listFiles(String url, String filter) {

		Enumeration enume = null;
		FileConnection rootConnection = null;

		try {

			Logger.log(Logger.STORAGE, "Listing file on " + 
					"root " + url);
			url = "file://" + url;
			rootConnection = (FileConnection)Connector.open(url);
			enume = rootConnection.list(filter, false);			

		} catch (IOException e1) {
			Logger.log(Logger.STORAGE, "IOException " + e1);
		} catch (NullPointerException npe) {
			Logger.log(Logger.STORAGE, "NullPointerException " + npe);
		} finally {
			close(rootConnection);
		}
		return enume;
	}

	/**
	 * Checking if memory card is present
	 */
	public static void checkMemoryCard() {
		Logger.log(Logger.STORAGE, "Check: is memory card here?");
		Enumeration enume = FileSystemRegistry.listRoots();		
		memoryCardPresent = false;
		if (enume != null) {
			while (enume.hasMoreElements() && memoryCardPresent == false) {
				memoryCardPresent = ("/b/".equals(enume.nextElement()));
			}
		}
	}

	/**
	 * Check if a file at given path exits
	 * @param path
	 * @return true if the path exists, false otherwise
	 */
	public static boolean fileExists(String path) {
		FileConnection connection = null;
		try {
			connection = (FileConnection)Connector.open("file://" + path);
			return connection.exists();
		} catch (IOException e1) {
			Logger.log(Logger.STORAGE, "IOException " + e1);
		} catch (NullPointerException npe) {
			Logger.log(Logger.STORAGE, "NullPointerException " + npe);
		} catch (SecurityException se) {
			Logger.log(Logger.STORAGE, "SecurityException " + se);
		} catch (Exception e) {
			Logger.log(Logger.STORAGE, "Exception " + e);
			LogicEngine.editor.showTitle(UiStrings.error, UiStrings.cannotOpenFile);
			LogicEngine.host.exit();
		} finally {
			close(connection);
		}
		return false;
	}

	/**
	 * Create temp directories
	 */
	public static void createTempDirectories() {
		FileConnection temp = null;
		try {
			StringBuffer buffer = new StringBuffer();
			buffer.append(LogicEngine.getSourceFile().substring(0, 3));
			buffer.append("mobile/temp/");
			temp = (FileConnection)Connector.open("file://" + buffer);
			if (!temp.exists()) {
				temp.mkdir();
			}
			temp.close();
			buffer.append("eopu/");
			temp = (FileConnection)Connector.open("file://" + buffer);
			if (!temp.exists()) {
				temp.mkdir();
			}
		} catch (IOException e1) {
			Logger.log(Logger.STORAGE, "IOException " + e1);
		} catch (NullPointerException npe) {
			Logger.log(Logger.STORAGE, "NullPointerException " + npe);
		} catch (SecurityException se) {
			Logger.log(Logger.STORAGE, "SecurityException " + se);
		} catch (Exception e) {
			Logger.log(Logger.STORAGE, "Exception " + e);
		} finally {
			close(temp);
		}
	}

	/**
	 * Delete the file at the temp file path
	 * @return true if the file was deleted
	 */
	public static boolean deleteCacheFolder() {
		boolean result = false;
		FileConnection temp = null;
		try {
			temp = (FileConnection)Connector.open("file://" + LogicEngine.buildTempFilePath());
			result = temp.delete();
		} catch (IOException e1) {
			Logger.log(Logger.STORAGE, "IOException " + e1);
		} catch (NullPointerException npe) {
			Logger.log(Logger.STORAGE, "NullPointerException " + npe);
		} catch (SecurityException se) {
			Logger.log(Logger.STORAGE, "SecurityException " + se);
		} finally {
			close(temp);
		}
		return result;
	}

	/**
	 * Delete file from given path
	 * @param path
	 * @return true if file was successfully deleted
	 */
	public static boolean deleteFile(String path) {
		boolean result = false;
		FileConnection temp = null;
		try {
			temp = (FileConnection)Connector.open("file://" + path);
			result = temp.delete();
		} catch (IOException e1) {
			Logger.log(Logger.STORAGE, "IOException " + e1);
		} catch (NullPointerException npe) {
			Logger.log(Logger.STORAGE, "NullPointerException " + npe);
		} catch (SecurityException se) {
			Logger.log(Logger.STORAGE, "SecurityException " + se);
		} finally {
			close(temp);
		}
		return result;
	}

	/**
	 * Closes a connection that was opened, also when its use failed
	 */
	private static void close(Connection connection) {
		try {
			if (connection != null) connection.close();
		} catch (IOException e) {
			Logger.log(Logger.STORAGE, "IOException " + e);
		}
	}

	/**
	 * Returns a list of system roots, seperated by "\n"
	 * @return list of roots
	 */
	public static String describeRoots() {
		Enumeration roots = FileSystemRegistry.listRoots();		
		StringBuffer rootList = new StringBuffer();
		rootList.append("System roots: ");
		while(roots.hasMoreElements()){			
			rootList.append("\n" + roots.nextElement());
		}
		return rootList.toString();
	}

	private class MemoryCardListener implements FileSystemListener{

		// state 0: root added, state 1: root removed
		public void	rootChanged(int state, String rootname){			
			Logger.log(Logger.COMMON, "MemoryCardListener.rootChanged(" + state + ", " + rootname + ")");
			switch(state){
			case 0:				
				cardState = 0;
				Logger.log(Logger.COMMON, describeRoots());
				MemoryCardManager.checkMemoryCard();
				AudioDubbingState.getInstance().refresh();
				break;
			case 1:
				cardState = 1;
				Logger.log(Logger.COMMON, describeRoots());
				MemoryCardManager.checkMemoryCard();
				AudioDubbingState.getInstance().refresh();
				break;
			default:
			}	
		}

		public MemoryCardListener() {
			Logger.log(Logger.COMMON, "    MemoryCardListener()");
		}
	}
}
