/*
 * Keeps account name/password pairs, one phone/login-auth pair and a list of one-key phone records
 * as comma-separated lines of AesCipher ciphertext in a "zendanix" folder on external storage.
 * Account pairs are also copied as a JSON array into the "sdk_userInfo" preference. Reads merge
 * both sources: preference entries come first, then file entries whose names the preference lacks.
 * saveUserInfo, deleteUserInfo and rewriteUserInfo all start from loadUserInfoList, so the merged
 * order decides what gets written back. A failed save prints a stack trace and returns without
 * telling the caller.
 */
package com.veldezo.zendanix.sdk.helper;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.veldezo.zendanix.sdk.crypto.AesCipher;
import com.veldezo.zendanix.sdk.crypto.CipherCodec;
import com.veldezo.zendanix.sdk.game.DebugLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AccountStore {

    /**
     * Passed as the first argument to every encrypt and decrypt call in this class, including in
     * methods that take their own deviceId parameter.
     */
    public static final String deviceId = "69022c74e724a4a6c00218ba024dbd49";
    private static final String userInfoFileName = "userInfo";

    /**
     * Set only when storage is mounted at class load and left empty otherwise; the methods shown
     * build their paths themselves instead of reading it.
     */
    private static String userInfoPath = "";

    static{

        if(isSdCardMounted()){
            userInfoPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/zendanix/" + userInfoFileName;
        }
    }

    /**
     * True only when the external storage state equals MEDIA_MOUNTED; every disk method except
     * saveTextAsImage checks this before touching files.
     */
    private static boolean isSdCardMounted() {
        boolean sdCardExist = Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED);// 判断sd卡是否存在

        return sdCardExist;
    }

    /**
     * Checks WRITE_EXTERNAL_STORAGE only; the account-file methods need both this and a mounted
     * card, while the phone methods check mount state alone.
     */
    private static boolean hasStoragePermission(Context context){
        int permissionCheck = ActivityCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        return permissionCheck == PackageManager.PERMISSION_GRANTED;
    }

    //保存用户信息
    public static void saveUserInfo(Context context, String userName , String password ,String deviceId){

        //先读取原文件列表信息，再写入
        List<Map<String,String>> list = loadUserInfoList(context, AccountStore.deviceId) ;
        CipherCodec cipherCodec = new AesCipher();
        try{
            //保存之前，先查下是否有重复用户名,有则一块删除
            for(int i = 0 ; i < list.size() ; i++){

                // Stepping i back after a removal makes the element that shifted into slot i get
                // checked too, e.g. [a,b,a] with userName "a" ends as [b]; an entry without a
                // "name" key would throw here and skip straight to the preference write below.
                if(list.get(i).get("name").equals(userName)){
                    list.remove(list.get(i));
                    i--;
                }
            }
            //创建新map并写入
            Map<String,String> map=new HashMap<String,String> ();
            map.put("name",userName);
            map.put("password",password);
            // The new entry goes to index 0, so the latest save becomes the first entry
            // getFirstUserInfo returns, e.g. saving "bob" over [alice, bob] gives [bob, alice].
            list.add(0,map);

            if(isSdCardMounted() && hasStoragePermission(context)){
                String sdCardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                File logFile = new File(sdCardPath + "/zendanix/" + userInfoFileName);
                //创建多层级文件夹

                File parentFolder = logFile.getParentFile();
                if(!parentFolder.exists()){

                    parentFolder.mkdirs();
                }

                if(!logFile.exists()){
                    logFile.createNewFile();
                }

                // The file is truncated to empty before being reopened in append mode, so
                // afterwards it holds exactly the current list rather than the list added after
                // old lines.
                FileWriter fileWriter=new FileWriter(logFile);
                fileWriter.write("");
                fileWriter.close();

                FileOutputStream userInfofos = new FileOutputStream(logFile,true);

                for (int i = 0; i < list.size(); i++) {
                    //生成密文
                    String name = cipherCodec.encrypt(AccountStore.deviceId,list.get(i).get("name").toString());
                    String password1 = cipherCodec.encrypt(AccountStore.deviceId,list.get(i).get("password").toString());

                    // Each line is the name ciphertext, a comma, then the password ciphertext; the
                    // loaders split on commas and take fields by position.
                    userInfofos.write(new String(name+","+password1+"\n").getBytes("UTF-8"));

                }

                userInfofos.close();

            }

        }catch (Exception e){

            e.printStackTrace();
        }

        // Runs even when the file write was skipped or failed, so the preference copy still gets
        // the full list; it stores the ciphertexts, not plain text.
        try {
            JSONArray jsonArray = new JSONArray();

            for (int i = 0; i < list.size(); i++) {

                String name = cipherCodec.encrypt(AccountStore.deviceId,list.get(i).get("name").toString());
                String password1 = cipherCodec.encrypt(AccountStore.deviceId,list.get(i).get("password").toString());

                JSONObject json = new JSONObject();

                json.put("name", name);
                json.put("password", password1);
                jsonArray.put(json);
            }

            // Replaces the whole "sdk_userInfo" value rather than merging with it.
            PreferenceHelper.getInstance(context).putString("sdk_userInfo",jsonArray.toString());

        }catch (Exception e){

            e.printStackTrace();
        }

    }

    /**
     * Keeps a single phone record: the file is truncated and one line written, and unlike account
     * saves only mount state is checked, not permission.
     */
    public static void savePhoneInfo(String phone , String loginAuth){
        try{
            CipherCodec cipherCodec = new AesCipher();

            if(isSdCardMounted()){

                String sdCardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                File logFile = new File(sdCardPath + "/zendanix/" + "phoneInfo");
                //创建多层级文件夹

                File parentFolder = logFile.getParentFile();
                if(!parentFolder.exists()){

                    parentFolder.mkdirs();
                }

                if(!logFile.exists()){
                    logFile.createNewFile();
                }

                Map<String,String> map=new HashMap<String,String> ();
                map.put("phone",phone);
                map.put("loginAuth",loginAuth);

                FileWriter fileWriter=new FileWriter(logFile);
                fileWriter.write("");
                fileWriter.close();

                FileOutputStream userInfofos = new FileOutputStream(logFile,true);

                    //生成密文
                    String phoneCipher = cipherCodec.encrypt(deviceId,map.get("phone").toString());
                    String authCipher = cipherCodec.encrypt(deviceId,map.get("loginAuth").toString());

                    userInfofos.write(new String(phoneCipher+","+authCipher+"\n").getBytes("UTF-8"));

                userInfofos.close();

            }

        }catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Every line overwrites the same two keys, so the last line's values win; the map stays empty
     * when storage is unmounted or the file is missing.
     */
    public static Map<String,String> loadPhoneInfo(){
        Map<String,String> map = new HashMap<>();
        if(isSdCardMounted()){
            String sdCardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            File file = new File(sdCardPath + "/zendanix/" + "phoneInfo");

            if(file.exists()){

                try {
                    CipherCodec cipherCodec = new AesCipher();
                    FileReader fileReader = new FileReader(file);
                    BufferedReader reader = new BufferedReader(fileReader);
                    String temp = null;

                    while((temp = reader.readLine()) != null){

                        String[] user = temp.split(",");

                            // Logs the stored ciphertexts before decrypting them.
                            DebugLog.log("获取加密账号 phone： "+user[0]+" loginAuth："+user[1]);

                        // A line without a comma throws on user[1], which ends the read; values
                        // put from earlier lines stay in the map.
                        map.put("phone",cipherCodec.decrypt(deviceId,user[0]));
                        map.put("loginAuth",cipherCodec.decrypt(deviceId,user[1]));

                    }

                    fileReader.close();
                    reader.close();

                }catch (Exception e){

                    e.printStackTrace();
                }

            }
        }

        return map;
    }

    public static void saveOneKeyPhoneInfo(String code , String phone , String isLogin,String key){
        try{
            // Existing records are loaded first so the whole file can be rewritten with the new
            // record in front.
            List<Map<String,String>> list = loadOneKeyPhoneInfo() ;

            CipherCodec cipherCodec = new AesCipher();

            if(isSdCardMounted()){

                String sdCardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                File logFile = new File(sdCardPath + "/zendanix/" + "oneKeyPhoneInfo");
                //创建多层级文件夹

                File parentFolder = logFile.getParentFile();
                if(!parentFolder.exists()){

                    parentFolder.mkdirs();
                }

                if(!logFile.exists()){
                    logFile.createNewFile();
                }

                //保存之前，先查下是否有重复code,有则一块删除
                for(int i = 0 ; i < list.size() ; i++){
                    // Calling equals on the code argument means a stored record without a "code"
                    // value just compares false.
                    if(code.equals(list.get(i).get("code"))){
                        list.remove(list.get(i));
                    }

                }

                Map<String,String> map=new HashMap<String,String> ();
                map.put("code",code);
                map.put("key",key);
                map.put("phone",phone);
                map.put("isLogin",isLogin);

                // Newest record goes first, so findOneKeyPhoneInfo's front-to-back search finds
                // the latest entry for a code.
                list.add(0,map);

                FileWriter fileWriter=new FileWriter(logFile);
                fileWriter.write("");
                fileWriter.close();


                FileOutputStream userInfofos = new FileOutputStream(logFile,true);

                for (int i = 0; i < list.size(); i++) {
                    //生成密文
                    String codeCipher = cipherCodec.encrypt(deviceId,list.get(i).get("code").toString());
                    String keyCipher = cipherCodec.encrypt(deviceId,list.get(i).get("key").toString());
                    String phoneCipher = cipherCodec.encrypt(deviceId,list.get(i).get("phone").toString());
                    String isLoginCipher = cipherCodec.encrypt(deviceId,list.get(i).get("isLogin").toString());

                    // Field order code, key, phone, isLogin must match the indexes
                    // loadOneKeyPhoneInfo reads.
                    userInfofos.write(new String(codeCipher+","+keyCipher+","+phoneCipher+","+isLoginCipher+"\n").getBytes("UTF-8"));

                }

                userInfofos.close();

            }

        }catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Returns the first record whose code matches, which after saves is the most recent one; when
     * none matches it returns an empty map, not null.
     */
    public static Map<String,String> findOneKeyPhoneInfo(String code){

        List<Map<String,String>> list = loadOneKeyPhoneInfo() ;

        for(int i = 0 ; i< list.size() ; i++){

            if(list.get(i).get("code").equals(code)){

                return list.get(i);
            }

        }
        return new HashMap<>();

    }


    /**
     * Each line needs at least four comma-separated fields; a shorter line throws inside the try
     * and stops reading, but records already added are still returned.
     */
    public static List<Map<String,String>> loadOneKeyPhoneInfo(){
        List<Map<String,String>> list = new ArrayList<>();
        if(isSdCardMounted()){
            String sdCardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            File file = new File(sdCardPath + "/zendanix/" + "oneKeyPhoneInfo");

            if(file.exists()){

                try {
                    CipherCodec cipherCodec = new AesCipher();
                    FileReader fileReader = new FileReader(file);
                    BufferedReader reader = new BufferedReader(fileReader);
                    String temp = null;

                    while((temp = reader.readLine()) != null){

                        String[] user = temp.split(",");

                        Map<String,String> map = new HashMap<>();

                        map.put("code",cipherCodec.decrypt(deviceId,user[0]));
                        map.put("key",cipherCodec.decrypt(deviceId,user[1]));
                        map.put("phone",cipherCodec.decrypt(deviceId,user[2]));
                        map.put("isLogin",cipherCodec.decrypt(deviceId,user[3]));

                        list.add(map);

                    }

                    fileReader.close();
                    reader.close();

                }catch (Exception e){

                    e.printStackTrace();
                }

            }
        }

        return list;
    }


    //从本地文件中加载出账号信息
    public static List<Map<String,String>> loadUserInfoList(Context context , String deviceId) {

        CipherCodec cipherCodec = new AesCipher();
        List<Map<String,String>> finList = new ArrayList<>();
        List<Map<String,String>> text_UserInfoList = new ArrayList<>();
        List<Map<String,String>> Pref_UserInfoList = new ArrayList<>();

        // The file is read only when storage is mounted and permission is granted; otherwise the
        // result comes from the preference alone.
        if(isSdCardMounted() && hasStoragePermission(context)){
            String sdCardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            File file = new File(sdCardPath + "/zendanix/" + userInfoFileName);

            if(file.exists()){
                FileReader fileReader = null;
                BufferedReader reader = null;
                try{

                    fileReader = new FileReader(file);
                    reader = new BufferedReader(fileReader);
                    String temp = null;

                    while((temp = reader.readLine()) != null){

                        String[] user = temp.split(",");

                        Map<String,String> map=new HashMap<String,String>();

                        map.put("name",cipherCodec.decrypt(AccountStore.deviceId,user[0]));
                        map.put("password",cipherCodec.decrypt(AccountStore.deviceId,user[1]));

                        text_UserInfoList.add(map);

                    }

                }catch (Exception e){

                    e.printStackTrace();

                }finally {

                    try{
                        if(fileReader != null){

                            fileReader.close();
                        }

                        if(reader != null){

                            reader.close();
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }

            }
        }

        JSONArray jsonArray = null;
        try {

            // A missing or empty preference gives an empty array, and unparseable JSON also falls
            // back to an empty array through the catch.
            String userInfo = PreferenceHelper.getInstance(context).getStringOrEmpty("sdk_userInfo");

            if (TextUtils.isEmpty(userInfo)) {
                jsonArray = new JSONArray();
            } else {
                jsonArray = new JSONArray(userInfo);
            }

        } catch (Exception e) {

            jsonArray = new JSONArray();

            e.printStackTrace();
        }

        try {
            // An exception partway through keeps the entries already added to Pref_UserInfoList.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jb = jsonArray.optJSONObject(i);
                Map<String, String> map = new HashMap<String, String>();

                map.put("name", cipherCodec.decrypt(AccountStore.deviceId,jb.optString("name")));
                map.put("password", cipherCodec.decrypt(AccountStore.deviceId,jb.optString("password")));

                Pref_UserInfoList.add(map);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            //去重

            for ( int i = 0  ; i < text_UserInfoList.size() ; i++) {

                Object name = text_UserInfoList.get(i).get("name");

                for ( int j = 0  ; j < Pref_UserInfoList.size() ; j++) {

                    Object preload_name = Pref_UserInfoList.get(j).get("name");

                    if (name.equals(preload_name)) {

                        text_UserInfoList.remove(text_UserInfoList.get(i));
                        i--;
                        break;
                    }
                }
            }

            // Preference entries go first, then the remaining file entries, so the example above
            // returns [a,b,c].
            for ( int i = 0  ; i < Pref_UserInfoList.size() ; i++) {
                finList.add(Pref_UserInfoList.get(i));
            }

            for ( int i = 0  ; i < text_UserInfoList.size() ; i++) {
                finList.add(text_UserInfoList.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return finList;
    }

    /**
     * Returns null rather than an empty map when neither source has an account, so callers must
     * check.
     */
    public static Map<String,String> getFirstUserInfo(Context context){
        List<Map<String,String>> list = loadUserInfoList(context,deviceId);

        if(list.size() > 0){
            return list.get(0);
        }

        return null;
    }

    /**
     * Truncates the file but keeps it, and sets the preference to an empty string, which
     * loadUserInfoList reads as an empty array.
     */
    public static void clearUserInfo(Context context){

        try {
            if (isSdCardMounted() && hasStoragePermission(context)) {
                String sdCardPath = Environment.getExternalStorageDirectory().getAbsolutePath();

                File file = new File(sdCardPath + "/zendanix/" + userInfoFileName);

                if (file.exists()) {
                    FileWriter fileWriter = new FileWriter(file);
                    fileWriter.write("");
                    fileWriter.close();
                }
            }

            PreferenceHelper.getInstance(context).putString("sdk_userInfo","");

        }catch (Exception e){

            e.printStackTrace();
        }

    }

    /**
     * Encrypts each stored name and compares the ciphertext with userName, returning false only on
     * an exact match; any exception leaves isDuplication at -1, so the result is true.
     */
    public static boolean isNameUnused(Context context ,String userName,String deviceId){
        int isDuplication = -1 ;

        try{

            CipherCodec cipherCodec = new AesCipher();
            List<Map<String,String>> list = loadUserInfoList(context,AccountStore.deviceId);
            for(int i=0;i<list.size();i++){

                String name = cipherCodec.encrypt(AccountStore.deviceId,list.get(i).get("name"));

                if(name.equals(userName)){

                    isDuplication = i;
                    break;
                }

            }

        }catch (Exception e){

        }

        return isDuplication < 0 ;
    }

    public static void deleteUserInfo(Context context,String userName , String deviceId){

        DebugLog.logTrace("删除账号密码： name--> "+userName +" ; deviceId: "+AccountStore.deviceId);


        try{

            List<Map<String,String>> list = loadUserInfoList(context,AccountStore.deviceId) ;

            for(Map<String,String> userInfo : list){
                DebugLog.logTrace("删除账号密码： 文件夹中的name--> "+userInfo.get("name")+" ; 要删除的用户: "+userName);

                if(userInfo.get("name").equals(userName)){
                    // Only the first matching entry is removed, and the break right after it ends
                    // the for-each before the list's iterator is used again after the change.
                    list.remove(userInfo);
                    break;
                }

            }

            rewriteUserInfo(context,list,AccountStore.deviceId);

        }catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * Clears both stores, then saves the entries in reverse; because each save inserts at index 0,
     * [a,b,c] reversed to [c,b,a] is saved as [c], [b,c], [a,b,c], restoring the original order.
     * The caller's list is reversed in place.
     */
    private static void rewriteUserInfo(Context context,List<Map<String,String>> userInfo_list ,String deviceId){

        clearUserInfo(context);

        Collections.reverse(userInfo_list);


        for(Map<String,String> map : userInfo_list){

            // Each saveUserInfo call reloads and rewrites both stores, so n entries mean n full
            // rewrites.
            saveUserInfo(context,map.get("name").toString(),map.get("password").toString(),AccountStore.deviceId);
        }

    }

    /**
     *保存文字到图片
     * */
    public static void saveTextAsImage(List<String> arrText){

        long time = System.currentTimeMillis();
        String sdCardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        // The file name is the time in whole seconds, so two calls within the same second write to
        // the same path.
        String path = sdCardPath + "/zendanix/"+String.valueOf(time/1000)+".png";
        DebugLog.log("path："+path);
        try{
            // Width is fixed at 270 px and height is 20 px per line plus 20 px; with 3 lines the
            // image is 80 px tall with baselines at 20, 40 and 60, and wider text is clipped.
            Bitmap bitmap = Bitmap.createBitmap(270,20*(arrText.size()+1),Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);

            Paint paint = new Paint();
            paint.setColor(Color.BLACK);
            paint.setTextSize(15);
            for (int i = 0; i < arrText.size(); i++) {
                String text = arrText.get(i);
                canvas.drawText(text,20,20*(i+1),paint);
            }

            // Unlike the other writers, this does not check mount state or create the folder; if
            // the path can't be opened, the constructor throws and the catch below prints it.
            FileOutputStream file = new FileOutputStream(path);

            // PNG is lossless, so Android ignores the quality value of 90 for this format.
            bitmap.compress(Bitmap.CompressFormat.PNG,90,file);
            file.close();

        }catch (Exception e){
            e.printStackTrace();
        }

    }

}
