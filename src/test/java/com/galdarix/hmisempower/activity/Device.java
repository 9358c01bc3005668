package com.galdarix.hmisempower.activity;

import androidx.core.content.FileProvider;

import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.utils.DialogUtil;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * The device as the shell's tests need it, and the process as a new one finds it again after
 * each test: the app's toasts go to this test's application (DialogUtil's static context outlives
 * a test), the device is on Wi-Fi, FileProvider forgets the last test's file roots, and no
 * Main2Activity is left as the live one.
 */
public class Device extends ExternalResource {

    @Override
    protected void before() throws ReflectiveOperationException {
        DialogUtil.context = RuntimeEnvironment.getApplication();
        Screens.connect();
        // sCache is FileProvider's private static map of file roots. It is cleared by reflection
        // because it outlives each test.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @Override
    protected void after() {
        // Main2Activity.mContext is static, so it is cleared here as WebService's constructor also
        // does.
        Main2Activity.mContext = null;
    }
}
