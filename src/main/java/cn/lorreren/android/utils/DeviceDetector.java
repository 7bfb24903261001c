package cn.lorreren.android.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects device environment signals: whether listed files exist, the output of a command,
 * key/value lines from a text file, su binary checks, and selected product properties from a
 * key=value file. The methods are static and separate from each other. Most I/O errors are logged
 * and turned into empty maps, empty strings or the text "null" rather than thrown.
 */
public class DeviceDetector
{
    private static final String TAG = DeviceDetector.class.getSimpleName();

    /**
     * checkEmulatorFiles reports positions in this array, so reordering or inserting entries
     * changes the meaning of its output.
     */
    private static final String[] emulatorPaths = {
            "/system/lib/libc_malloc_debug_qemu.so",
            "", "/system/bin/qemu-props",
            "/dev/socket/qemud", "/dev/qemu_pipe"};

    /**
     * Returns the comma-separated indexes of paths that exist; for example, entries 0 and 3 give
     * "0,3". It returns the literal text "null" when none exist or an exception occurs.
     */
    public static String checkEmulatorFiles()
    {
        int count = 0;
        String emu = "";
        try
        {
            for (int i = 0; i < emulatorPaths.length; i++)
            {
                if (new File(emulatorPaths[i]).exists())
                {
                    if (count != 0)
                    {
                        emu += ",";
                    }
                    emu += i;
                    count++;
                }
            }
            if (StringUtil.isEmpty(emu))
                emu = "null";
        }
        catch (Exception e)
        {
            Logger.debug(TAG, "查询Linux文件异常");
            if (Logger.debugEnabled)
                e.printStackTrace();
            emu = "null";
        }
        return emu;
    }

    /**
     * The command goes to Runtime.exec directly, not through a shell. Non-empty stdout lines are
     * joined with no separator, so "a", "", "b" give "ab". stderr is not read. An empty command
     * gives "".
     */
    public static String execShell(String command)
    {
        StringBuilder shellResult = new StringBuilder();
        Process proc = null;
        BufferedReader reader = null;

        if (!StringUtil.isEmpty(command))
            try
            {
                proc = Runtime.getRuntime().exec(command);

                reader = new BufferedReader(new InputStreamReader(proc.getInputStream()));
                String line;
                while ((line = reader.readLine()) != null)
                    if (!StringUtil.isEmpty(line))
                    {
                        shellResult.append(line);
                    }
            }
            catch (IOException e)
            {
                Logger.debug(TAG, "执行shell命令异常！");
                if (Logger.debugEnabled)
                    e.printStackTrace();
            }
            finally
            {
                if (reader != null)
                    try
                    {
                        reader.close();
                    }
                    catch (IOException e)
                    {
                        // 关闭失败不影响结果
                    }
                // Waits for the process after its output is drained; if the wait is interrupted,
                // the process is destroyed.
                if (proc != null)
                    try
                    {
                        proc.waitFor();
                    }
                    catch (InterruptedException e)
                    {
                        proc.destroy();
                        Logger.debug(TAG, "");
                        if (Logger.debugEnabled)
                            e.printStackTrace();
                    }
            }
        return shellResult.toString();
    }

    /**
     * With a separator, each line is split, the trimmed first item must be one of keys, and the
     * trimmed second item is stored; a later line overwrites an earlier one. Without a separator,
     * any line containing a key is stored whole. Null arguments or a missing file give an empty
     * map.
     */
    public static Map readMatchingLines(String filePath, List<String> keys, String seperator)
    {
        Map matches = new HashMap();
        if (filePath != null && keys != null)
        {
            File file = new File(filePath);
            if (file.exists())
            {
                BufferedReader reader = null;
                try
                {
                    reader = new BufferedReader(new FileReader(new File(filePath)));
                    String line;
                    while ((line = reader.readLine()) != null)
                    {
                        if (!StringUtil.isEmpty(seperator))
                        {
                            List<String> items = StringUtil.split(line, seperator);
                            if (!items.isEmpty())
                            {
                                String key = items.get(0).trim();
                                if (key.length() != 0)
                                {
                                    if (!keys.contains(key))
                                        continue;

                                    if (items.size() > 1)
                                    {
                                        matches.put(key, items.get(1).trim());
                                    }
                                }
                            }
                        }
                        else
                        {
                            for (String key : keys)
                            {
                                if (line.contains(key))
                                {
                                    matches.put(key, line);
                                }
                            }
                        }
                    }
                }
                catch (Exception e)
                {
                    Logger.debug(TAG, "读取文件中参数异常！");
                    if (Logger.debugEnabled)
                        e.printStackTrace();
                }
                finally
                {
                    if (reader != null)
                    {
                        try
                        {
                            reader.close();
                        }
                        catch (IOException e)
                        {
                            Logger.debug(TAG, "");
                            if (Logger.debugEnabled)
                                e.printStackTrace();
                        }
                    }

                }
            }
        }
        return matches;
    }

    /**
     * Checks both paths and returns true if either exists and passes checkSuExecutable.
     */
    public static boolean checkSuBinary(Context context)
    {
        String[] paths;
        boolean result = false;

        paths = new String[]{"/system/bin/su", "/system/xbin/su"};
        // 两个路径都会检查
        for (String path : paths)
        {
            File suFile = new File(path);
            if (suFile.exists())
            {
                if (checkSuExecutable(path))
                    result = true;
            }
        }
        return result;
    }

    /**
     * Keeps only three product keys, matched case-insensitively and stored under lower-case names.
     * Splitting on '=' means a value holding '=' keeps only its first part: "ro.product.model=A=B"
     * gives "A". A missing or empty file gives an empty map.
     */
    public static Map getBuildProps(String path)
    {
        Map buildProps = new HashMap();
        String text = readFileText(path);
        if (text != null && text.length() > 0)
        {
            String[] lines = text.split("\n");

            for (int i = 0; i < lines.length; i++)
            {
                String line = lines[i];

                String[] items = line.split("=");

                if (items.length == 0)
                {
                    continue;
                }

                String key = items[0].trim();
                if (key.length() == 0)
                {
                    continue;
                }

                String value = "";
                if (items.length > 1)
                {
                    value = items[1].trim();
                }

                if (key.equalsIgnoreCase("ro.product.device"))
                {
                    buildProps.put("ro.product.device", value);
                }
                if (key.equalsIgnoreCase("ro.product.model"))
                {
                    buildProps.put("ro.product.model", value);
                }
                if (key.equalsIgnoreCase("ro.product.name"))
                {
                    buildProps.put("ro.product.name", value);
                }
            }
            return buildProps;
        }
        return buildProps;
    }

    /**
     * Runs a command built from path and reads only the first output line. It returns true when
     * the fourth character (index 3) is 's' or 'x', so "ab-s" gives true and "ab-r" gives false.
     * Lines shorter than 4 characters, no output, or an IOException give false.
     */
    private static boolean checkSuExecutable(String path)
    {
        Process p = null;
        BufferedReader in = null;
        try
        {
            p = Runtime.getRuntime().exec("" + path);
            in = new BufferedReader(
                    new InputStreamReader(p.getInputStream()));
            String line = in.readLine();
            if (line != null && line.length() >= 4)
            {
                char ch = line.charAt(3);
                return ch == 's' || ch == 'x';
            }
        }
        catch (IOException e)
        {
            Logger.debug(TAG, "");
            if (Logger.debugEnabled)
                e.printStackTrace();
        }
        finally
        {
            if (in != null)
                try
                {
                    in.close();
                }
                catch (IOException e)
                {
                    // 关闭失败不影响结果
                }
            // Always waits for the process here, even after an early return from the try block.
            if (p != null)
                try
                {
                    p.waitFor();
                }
                catch (InterruptedException e)
                {
                    p.destroy();
                    Logger.debug(TAG, "");
                    if (Logger.debugEnabled)
                        e.printStackTrace();
                }
        }
        return false;
    }

    /**
     * Reads in 1024-byte chunks, decoding each chunk on its own with the default charset. A
     * missing file or read error gives "", or the text read so far.
     */
    private static String readFileText(String path)
    {
        String result = "";
        try
        {
            FileInputStream fileinputstream = new FileInputStream(new File(path));
            byte[] bytes = new byte[1024];
            int length;
            while ((length = fileinputstream.read(bytes)) != -1)
            {
                result += new String(bytes, 0, length);
            }
            fileinputstream.close();
        }
        catch (IOException e)
        {
            Logger.debug(TAG, "文件读取异常！");
            if (Logger.debugEnabled)
                e.printStackTrace();
        }

        return result;
    }
}
