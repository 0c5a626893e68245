/*
 * Refreshes locally stored customer data (drive, savings, personal and general vouchers, card
 * data, countries) from the backend, and posts a plain string event on the event bus as parts
 * finish. updateAllVtcData runs two chains side by side, the customer chain and the card data
 * chain, then joins them on the UI thread. The join clears the static running flag that all
 * instances share. Dependencies are injected in the constructor, so every method can use them
 * afterwards. changePermanentRounderState and updateCountries are separate single calls.
 */
package at.billa.service.importer.vtc.task;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;

import at.billa.service.cms.getcmscontent.GetCmsContentTask;
import at.billa.service.cms.getcmscontent.utils.GetCmsContentUtils;
import at.billa.service.importer.login.CustomerConverter;
import at.billa.service.importer.login.CustomerTask;
import at.billa.service.importer.login.LoginHelper;
import at.billa.service.importer.utils.continuations.NetworkExceptionContinuation;
import at.billa.service.importer.vtc.UpdateTimes;
import at.billa.service.importer.vtc.VtcDataEntityManager;
import at.billa.service.importer.vtc.mapper.CountryMapperKt;
import at.billa.service.importer.vtc.model.CardData;
import at.billa.service.importer.vtc.model.Drive;
import at.billa.service.importer.vtc.model.Savings;
import at.billa.service.importer.vtc.model.Voucher;
import at.billa.service.utils.NetworkUtils;
import com.squareup.picasso.OkHttp3Downloader;
import at.billa.service.utils.list.FunctionUtils;
import at.billa.service.webservices.biz.BizApiProvider;
import at.billa.service.webservices.general.InputCallable;
import at.billa.service.webservices.ultis.CollectionUtils;
import at.service.rewe.bizapi.model.Country;
import at.service.rewe.bizapi.model.Customer;
import at.service.rewe.cms.model.Child;

import bolts.Continuation;
import bolts.Task;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.droidparts.Injector;
import org.droidparts.annotation.inject.InjectDependency;
import org.droidparts.bus.EventBus;
import org.droidparts.util.L;

import solid.collectors.ToArrayList;
import solid.functions.Action1;
import solid.stream.Stream;

public class VtcImportTask {

    private static final long MIN_UPDATE_TIME = TimeUnit.DAYS.toMillis(7);
    /**
     * Static, so an import started through one VtcImportTask also blocks others; it is set when an
     * import starts and cleared only in the whenAll continuation.
     */
    private static final AtomicBoolean IS_RUNNING = new AtomicBoolean(false);

    @InjectDependency
    private LoginHelper loginHelper;

    @InjectDependency
    private UpdateTimes updateTimes;

    @InjectDependency
    private VtcDataEntityManager vtcDataEntityManager;

    private CustomerTask customerTask;

    private Context context;

    public VtcImportTask(Context context) {
        this.context = context;
        // Fills the @InjectDependency fields from the context; loginHelper, updateTimes and
        // vtcDataEntityManager stay null until this runs.
        Injector.inject(context, this);
        this.customerTask = new CustomerTask();
    }

    public Task<Boolean> changePermanentRounderState(boolean newState) {
        Callable<Boolean> callable = new InputCallable<Boolean, Boolean>(newState) {

            @Override
            protected Boolean call(Boolean n) throws Exception {
                // The task result is the response's success flag, not the stored state.
                return BizApiProvider.getCustomerApi(context).customersSetDauerhaftAufrunden(n)
                        .isSuccessful();
            }
        };

        // The call runs off the main thread, and a fault is handed to
        // NetworkExceptionContinuation.
        return Task.callInBackground(callable)
                .continueWithTask(new NetworkExceptionContinuation());
    }

    /**
     * Without a connection, or while an import is running, this returns an already completed null
     * task and does nothing; otherwise the returned task completes after both chains and the two
     * final events.
     */
    public Task<Void> updateAllVtcData(Picasso picasso, OkHttp3Downloader downloader) {
        /* prevents a data update while another one is in progress */

        if (!IS_RUNNING.get() && NetworkUtils.isConnected(context)) {
            IS_RUNNING.set(true);

            final List<Task<?>> taskList = new ArrayList<>();

            taskList.add(customerTask.updateAndGetCustomer(context)
                    .continueWith(task -> {
                        // A failed customer fetch is only logged; the continueWithTask step below
                        // still runs, and fetchGeneralVouchers copes with a null customer.
                        if (task.isFaulted()) {
                            L.e(task.getError());
                        } else {
                            Customer customer = task.getResult();
                            CustomerConverter customerConverter = new CustomerConverter(context);
                            final Drive drive = customerConverter.driveFromApiCustomer(customer);
                            vtcDataEntityManager.updateDrive(drive);
                            updateTimes.updateLastupdateDrive();
                            // Each part is stored and its update time marked before its event goes
                            // out, so listeners reading on the event see the new data.
                            sendImportDoneMessage("IMPORT_DRIVE_DONE");

                            Savings savings = customerConverter.savingsFromApiCustomer(customer);
                            vtcDataEntityManager.updateSavings(savings);
                            updateTimes.updateLastupdateSavings();
                            sendImportDoneMessage("IMPORT_SAVINGS_DONE");

                        }
                        return task.getResult();
                    })
                    .continueWithTask(task -> {
                        final Customer customer = task.getResult();

                        // General vouchers are started first, so their CMS fetch runs while the
                        // personal vouchers are processed.
                        final Task<ArrayList<Voucher>> generalVoucherTask = fetchGeneralVouchers(customer);

                        List<Voucher> vouchers = new CustomerConverter(context).voucherFromApiCustomer(customer);
                        // kind 1: personal vouchers
                        checkNewVoucher(vouchers, 1);
                        updateTimes.updateLastupdateVoucher();

                        // Stored only after checkNewVoucher has read the previous kind-1 list;
                        // storing first would make the comparison use the new list instead of the
                        // old flags.
                        vtcDataEntityManager.updateVoucher(vouchers, 1);

                        // continueWith ignores a failure of the general voucher task, so this
                        // chain still yields the customer.
                        return generalVoucherTask.continueWith(voucherTask -> customer);
                    }));

            taskList.add(updateCardData());

            // continueWith also runs when a chain faulted, so the running flag is always reset;
            // CARDDATA_DONE may also have been posted already by updateCardData.
            return Task.whenAll(taskList).continueWith(new Continuation<Void, Void>() {
                @Override
                public Void then(Task<Void> task) throws Exception {
                    IS_RUNNING.set(false);
                    sendImportDoneMessage("IMPORT_CARDDATA_DONE");
                    sendImportDoneMessage("IMPORT_VOUCHER_DONE");

                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);
        }
        return Task.forResult(null);
    }

    /**
     * Matches by campaign id: a voucher already stored keeps its stored new flag, and an unseen
     * one is marked new. Example: stored A (not new), incoming A and B gives A not new and B new.
     * If stored ids repeat, the last one wins.
     */
    private void checkNewVoucher(final List<Voucher> newElements, final int kind) {
        final List<Voucher> oldElements = vtcDataEntityManager.getVouchers(kind);

        final Map<String, Voucher> oldElementsMap = new HashMap<>();

        FunctionUtils.forEach(oldElements, (position, oldElement) -> oldElementsMap.put(oldElement.getCampaignId(), oldElement));

        FunctionUtils.forEach(newElements, (position, newElement) -> {
            if (oldElementsMap.containsKey(newElement.getCampaignId())) {
                Voucher oldElement = oldElementsMap.get(newElement.getCampaignId());
                newElement.setNewVoucher(oldElement.isNewVoucher());
            } else {
                newElement.setNewVoucher(true);
            }
        });
    }

    /**
     * The customer's pool ids are collected as strings; a null customer, member info or pool list
     * leaves the list empty, and pools with a null id are skipped.
     */
    private Task<ArrayList<Voucher>> fetchGeneralVouchers(final Customer customer) {
        final List<String> pools = new ArrayList<>();
        if (customer != null && customer.loyalityMemberInformation != null
                && customer.loyalityMemberInformation.pools != null) {
            pools.addAll(Stream.stream(customer.loyalityMemberInformation.pools)
                    .filter(pool -> pool.poolId != null)
                    .map(pool -> pool.poolId.toString())
                    .collect(ToArrayList.toArrayList()));
        }
        GetCmsContentTask task = new GetCmsContentTask(context, null);
        task.getCmsContents(48175);

        GetCmsContentTask childTask = new GetCmsContentTask(context, null);
        return childTask.getChilds(48175)
                .continueWith(task1 -> {
                    final ArrayList<Voucher> vouchers = new ArrayList<>();
                    if (task1.isFaulted()) {
                        // Rethrowing makes the returned task fault, so nothing is stored for kind
                        // 0.
                        throw task1.getError();
                    }
                    final List<Child> childList = task1.getResult();
                    // With no children, the new-flag check and the update time are skipped, but
                    // the empty list is still handed to updateVoucher.
                    if (!CollectionUtils.isEmpty(childList)) {
                        Stream.stream(childList)
                                .filter(child -> true)
                                .forEach((Action1<Child>) child -> {
                                            if (isValidVoucherParagraph(child)) {
                                                // A grandchild is kept only if none of its meta
                                                // values is one of the customer's pools. Example:
                                                // pools ["5"], meta values "5" and "7" gives first()
                                                // false, so it is dropped; with no meta infos,
                                                // or(true) keeps it.
                                                child.children = Stream.stream(child.children)
                                                        .filter(child1 -> Stream.stream(child1.metaInfos)
                                                                .filter(metaInfo -> pools.contains(metaInfo.value))
                                                                .map(metaInfo -> false)
                                                                .first().or(true))
                                                        .collect(ToArrayList.toArrayList());
                                                Voucher voucher = GetCmsContentUtils.getVoucher(child);

                                                vouchers.add(voucher);
                                            }
                                        }
                                );

                        // kind 0: general vouchers
                        checkNewVoucher(vouchers, 0);
                        updateTimes.updateLastupdateVoucher();
                    }
                    vtcDataEntityManager.updateVoucher(vouchers, 0);
                    return vouchers;
                });
    }

    /**
     * Only children named "promotion" or "bon" pass; they also need a non-empty headline and a
     * non-null first image whose cmsId, as text, is a web URL or all digits.
     */
    private boolean isValidVoucherParagraph(Child child) {
        boolean validVoucher = true;

        if (!(child.name.equals("promotion") || child.name.equals("bon"))) {
            return false;
        }

        final String cmsId;
        if (child.getHeadline() == null || child.getHeadline().isEmpty() ||
                child.getImages().isEmpty() || child.getImagesAsList().get(0) == null) {
            validVoucher = false;
        } else {
            cmsId = String.valueOf(child.getImagesAsList().get(0).cmsId);
            if (!Patterns.WEB_URL.matcher(cmsId).matches() && !TextUtils.isDigitsOnly(cmsId)) {
                validVoucher = false;
            }
        }
        return validVoucher;
    }

    private Task<List<CardData>> fetchCardData() {
        return customerTask.getBinaryCardData(context)
                .continueWith(task -> {
                    // A failure becomes a null result, so this task never faults because of the
                    // fetch, and the update time is marked only on success.
                    if (task.isFaulted()) {
                        return null;
                    }
                    updateTimes.updateLastupdateCarddata();
                    return task.getResult();
                });
    }

    public Task<List<CardData>> updateCardData() {
        // Because a fetch failure arrives here as null, this step runs for it too: null or empty
        // data keeps the stored cards and returns those.
        return fetchCardData().onSuccess(task -> {
            List<CardData> data = task.getResult();
            if (data == null || data.size() == 0) {
                data = vtcDataEntityManager.getCardData();
            } else {
                vtcDataEntityManager.updateCardData(data);
            }
            sendImportDoneMessage("IMPORT_CARDDATA_DONE");
            return data;
        });
    }

    private Task<List<Country>> fetchCountries() {
        return customerTask.getCountries(context);
    }

    public void updateCountries() {
        // If the fetch fails, onSuccess skips this step, so nothing is stored and no event is
        // posted.
        fetchCountries().onSuccess(task -> {
            vtcDataEntityManager.updateCountries(CountryMapperKt.mapToDBModel(task.getResult()));
            sendImportDoneMessage("IMPORT_COUNTRIES_DONE");

            return null;
        });
    }

    /**
     * Receivers match on these exact strings.
     */
    private void sendImportDoneMessage(String message) {
        EventBus.postEvent(message);
    }
}
