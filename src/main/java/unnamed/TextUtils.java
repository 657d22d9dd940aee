/*
 * Static string helpers for the UI and for file naming. They fill "<...>" templates, wrap lines
 * against TextPanel.maxWidth using the default font, validate and trim names, and build a numbered
 * file name that does not exist yet. makeUniqueName checks candidates with
 * MemoryCardManager.fileExists and keeps them within 29 characters, the same cap FileNameScreen
 * puts on typed names. As a side effect it sets pathPrefix, which getPathPrefix returns.
 */
package unnamed;

import com.nttdocomo.ui.Font;

import java.util.Vector;

public class TextUtils {

    /**
     * Directory part of the last name given to makeUniqueName, minus its first three characters;
     * it is null until that method runs.
     */
    private static String pathPrefix = null;
    /**
     * Replaces the first "<...>" span of text with marker. If applySecondary is set and marker
     * parses to more than 59, text is ignored and UiStrings.selectedClipMinSecKb is filled
     * instead: its first span gets the minutes and the next span the seconds, so "125" gives 2 and
     * 5. A marker that does not parse counts as 0. Missing markers only produce a log line.
     */
    public static String fillPlaceholder(String text, String marker, boolean applySecondary){


        if(text==null){
            Logger.log(Logger.UI,"text is null");
        } else{
            int ltPosition;
            int gtPosition;

            int totalSeconds = parseIntSafe(marker);
            if(applySecondary && totalSeconds>59){

                int minutes ;
                String secText = UiStrings.selectedClipMinSecKb;
                int seconds = totalSeconds % 60;

                minutes = (totalSeconds - seconds) / 60;

                if(secText.length()==0){

                }else{


                    int markerStart = secText.indexOf("<");
                    if(markerStart ==-1){
                        Logger.log(Logger.UI, "< not found");
                    }else{
                        int markerEnd = secText.indexOf(">",markerStart);
                        if(markerEnd==-1) {
                            Logger.log(Logger.UI,"> not found");
                        }else{
                            if(markerEnd > markerStart){

                                secText = secText.substring(0,markerStart) + minutes + secText.substring(markerEnd+1);

                            }else{
                                Logger.log(Logger.UI, "'>' was found before '<'");
                            }
                        }
                    }


                }
                text = secText;

                if(text.length()==0){

                } else{

                    ltPosition = text.indexOf("<");
                    if(ltPosition ==-1){
                        Logger.log(Logger.UI, "< not found");
                    }else{
                        gtPosition = text.indexOf(">",ltPosition);
                        if(gtPosition==-1){
                            Logger.log(Logger.UI,"> not found");
                        }else{
                            if(gtPosition > ltPosition){

                                text = text.substring(0,ltPosition) + seconds + text.substring(gtPosition+1);

                            }else{
                                Logger.log(Logger.UI, "'>' was found before '<'");
                            }
                        }
                    }


                }

                return text;
            }


            if(text.length()==0){
                Logger.log(Logger.UI, "text - is empty");
            } else{

                ltPosition = text.indexOf("<");
                if(ltPosition ==-1){
                    Logger.log(Logger.UI, "< not found");
                }else{
                    gtPosition = text.indexOf(">",ltPosition);
                    if(gtPosition==-1){
                        Logger.log(Logger.UI,"> not found");
                    }else{
                        if(gtPosition > ltPosition){

                             text = text.substring(0,ltPosition) + marker + text.substring(gtPosition+1);

                        }else{
                            Logger.log(Logger.UI, "'>' was found before '<'");
                        }
                    }
                }


            }
        }

        return text;
    }

    public static Vector wrapWords(String text){

        boolean nextCharOverLimit = false;
        boolean lineReady;
        int lineBegin=0;
        // endPointer holds the last space seen. It starts at textLen, which the break test
        // rejects, so a line with no space is cut at the character where the width overflowed.
        int endPointer=text.length();
        int pointer=0;
        Vector vectorAns = new Vector();

        int txtWidth=0;


        int textLen= text.length();


        char[] txt = text.toCharArray();
        while(!nextCharOverLimit){
            lineReady=false;
            while(!lineReady){

                if(pointer < text.length()) {
                    if(txt[pointer]==' ') {
                        endPointer=pointer;
                    }
                }

                txtWidth = Font.getDefaultFont().stringWidth(text.substring(lineBegin,pointer));
                // At the second-to-last index, everything from lineBegin becomes the final line
                // without a further width check. Empty text yields a single empty line.
                if(pointer>=textLen-1){
                    nextCharOverLimit=true;
                    lineReady=true;
                    vectorAns.addElement(text.substring(lineBegin,textLen));
                }else{
                    if(txtWidth > TextPanel.maxWidth){
                        lineReady=true;
                        // break at the last space of the current line, if there is one
                        if(endPointer >= lineBegin && endPointer < textLen){

                            vectorAns.addElement(text.substring(lineBegin,endPointer));
                            lineBegin=endPointer+1;
                            pointer++;
                        }else {
                            vectorAns.addElement(text.substring(lineBegin, pointer ));
                            lineBegin=pointer;
                            pointer++;
                        }

                    }else {
                        pointer++;
                    }

                }
            }
        }

        return vectorAns;
    }

    /**
     * Splits text purely by character. The width of text[lineBegin, pointer) is measured before
     * pointer advances; once it reaches TextPanel.maxWidth, that measured substring becomes a
     * line, and the next line starts at the first character it left out.
     */
    public static Vector wrapChars(String text){

        boolean nextCharOverLimit = false;
        boolean lineReady;
        int lineBegin=0;
        int endPointer=lineBegin;
        int pointer=0;
        Vector vectorAns = new Vector();

        int txtWidth=0;


        int textLen= text.length();


        while(!nextCharOverLimit){
            lineReady=false;
            while(!lineReady){

                if(pointer < textLen) {
                    txtWidth = Font.getDefaultFont().stringWidth(text.substring(lineBegin,pointer));
                    pointer++;
                    if(txtWidth >= TextPanel.maxWidth){
                        lineReady=true;
                        endPointer = pointer - 1;
                    }
                    if(pointer==textLen){
                        nextCharOverLimit=true;
                        lineReady=true;
                        endPointer = pointer;
                    }


                }



            }
            vectorAns.addElement(text.substring(lineBegin,endPointer));
            lineBegin=endPointer;
            pointer=lineBegin;
        }

        return vectorAns;
    }

    /**
     * Counts the leading repeats of symbol; for example, "007" with '0' gives 2. Null or empty
     * text gives 0.
     */
    public static int countLeading(String text, char symbol){
        if(text==null){
            return 0;
        }
        int n = 0;
        for(int i=0;i<text.length();i++){
            if(text.charAt(i)==symbol){
                n++;
            }else{
                return n;
            }
        }

        return n;
    }

    /**
     * Returns a name without a directory: base, "_", a number, then fileExt exactly as given. name
     * needs a '.' after its last '/' and a directory part of at least three characters; otherwise
     * substring throws.
     */
    public static String makeUniqueName(String name, String fileExt){
        String path=null;
        String fileName = null;
        String postfix = null;
        String zeros = "";
        int currentSuffixNumber=1;
        int suffixBegin=-1;

        if(name==null || fileExt==null){
            return null;
        }else {
            path = name.substring(0, name.lastIndexOf('/') + 1);
            fileName = name.substring(path.length(), name.lastIndexOf('.'));
            pathPrefix = path.substring(3, path.length());

            if(fileExt == ".jpg"){
                path = name.substring(0, 3) + "mobile/picture/";
            }


            // For "clip_07", zeros is "0", the number goes from 7 to 8 and the base becomes
            // "clip", so "clip_08" is tried first ("clip_09" would lead to "clip_010"). A suffix
            // that parses to 0 or does not parse, as in "my_clip", keeps the whole name and starts
            // at 1.
            suffixBegin = fileName.lastIndexOf('_');
            if (suffixBegin != -1) {
                postfix = fileName.substring(suffixBegin + 1);
                int n = TextUtils.countLeading(postfix, '0');
                zeros="";
                for(int i=0;i<n;i++){                // generating leading zeros for suffix
                    zeros += '0';
                }
                currentSuffixNumber = parseIntSafe(postfix);
                if (currentSuffixNumber == 0) {
                    currentSuffixNumber = 1;
                } else{

                    currentSuffixNumber++;
                    fileName = fileName.substring(0, suffixBegin);
                }
            }


            // Probes with the same truncated name that is returned, incrementing until no such
            // file exists.
            while (MemoryCardManager.fileExists(path + truncateWithSuffix(fileName, zeros+currentSuffixNumber) + fileExt)){
                currentSuffixNumber++;
            }

            String newName = truncateWithSuffix(fileName, zeros+currentSuffixNumber) + fileExt;
            Logger.log(Logger.COMMON,"\treturn newName = " + newName);
            return newName;
        }

    }

    public static String getPathPrefix() {
        return pathPrefix;
    }

    /**
     * With number "12" the limit is 29-2-1 = 26, so longer names are cut to 26 characters before
     * "_12" is added.
     */
    private static String truncateWithSuffix(String name, String number){
        int limit = 29 - number.length() -1;
        StringBuffer nameBuffer = new StringBuffer(name);
        while(nameBuffer.length() > limit) {
            nameBuffer.deleteCharAt(nameBuffer.length() - 1);
        }

        nameBuffer.append('_');
        nameBuffer.append(number);

        return nameBuffer.toString();
    }

    /**
     * True if path contains any listed character or starts with "~" or "."; null or empty input
     * gives false.
     */
    public static boolean hasInvalidChars(String path){
        final String[] INVALID_CHARS = new String[] {
                "/", "\\", "*", "<", ">", ":", "\"", "?",
                "|", "\n"
        };
        String[] INVALID_NAMES = new String[] {
                "~", "."
        };

        if(path!=null && path.length()>0) {
            for (int i = 0; i < INVALID_CHARS.length; i++) {
                if (path.indexOf(INVALID_CHARS[i]) != -1) {
                    return true;
                }
            }
            String firstChar = path.substring(0, 1);
            for (int i = 0; i < INVALID_NAMES.length; i++) {
                if (firstChar.equals(INVALID_NAMES[i])) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Removes only ' ' characters from both ends, so "  a b " gives "a b". Null or empty input
     * returns "".
     */
    public static String trimSpaces(String str){
        String s="";

        if(str!=null && str.length() > 0){
            s = new String(str);

            while(s.startsWith(" ")){
                s=s.substring(1,s.length());
            }
            while(s.endsWith(" ")){
                s=s.substring(0,s.length()-1);
            }

        }
        return s;
    }

    /**
     * Returns 0 for any input Integer.parseInt rejects, including null, so callers cannot tell "0"
     * apart from bad input.
     */
    private static int parseIntSafe(String text) {

        int totalSeconds;
        try {
            totalSeconds = Integer.parseInt(text);
        } catch (NumberFormatException e) {
            totalSeconds = 0;
        }
        return totalSeconds;
    }

}
