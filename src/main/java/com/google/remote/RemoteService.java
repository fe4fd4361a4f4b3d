/*
 * Declares a remote interface whose calls each take a version number and a name and return either
 * an int code or a Bundle. Each call may throw RemoteException.
 */
package com.google.remote;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface RemoteService extends IInterface {
    int checkStatus(int version, String name, String type) throws RemoteException;

    int consumeItem(int version, String name, String value) throws RemoteException;

    Bundle fetchDetails(int version, String name, String value, String type, String extra) throws RemoteException;

    /**
     * Takes a list of values, where fetchDetails takes a single value.
     */
    Bundle fetchDetailsList(int version, String name, List<String> values, String value, String type, String extra) throws RemoteException;

    Bundle fetchInfo(int version, String name, String type, String value) throws RemoteException;

    int getCode(int version, String name, String type) throws RemoteException;

    Bundle sendBundle(int version, String name, String type, Bundle bundle) throws RemoteException;
}
