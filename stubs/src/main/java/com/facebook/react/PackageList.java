// Stand-in for React Native's autolinked PackageList: the packages of the React Native libraries that this
// repository carries, each listed when its class is in the build.
package com.facebook.react;

import java.util.ArrayList;

public class PackageList {
    private static final String[] AUTOLINKED = {"com.rallevik.actionsheet.ActionSheetPackage"};

    public PackageList(ReactNativeHost reactNativeHost) {
    }

    public ArrayList<ReactPackage> getPackages() {
        ArrayList<ReactPackage> packages = new ArrayList<>();
        for (String name : AUTOLINKED) {
            try {
                packages.add((ReactPackage) Class.forName(name).getDeclaredConstructor().newInstance());
            } catch (ClassNotFoundException e) {
                // not in the build
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Could not create " + name, e);
            }
        }
        return packages;
    }
}
