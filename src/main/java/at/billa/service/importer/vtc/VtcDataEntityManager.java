/*
 * Reads and replaces card, savings, drive, voucher and country rows through the OrmLite DAOs of an
 * injected OrmLiteDatabaseHelper. Updates delete the existing rows first and then insert the new
 * ones, so a table holds only the data last written. Failures are logged through L and turned into
 * fallback values such as an empty list, false, null, 0 or a new Savings. Voucher type 0 or 1
 * selects that exact type, while 2 selects every type below 2.
 */
package at.billa.service.importer.vtc;

import android.content.Context;

import at.billa.service.database.OrmLiteDatabaseHelper;
import at.billa.service.importer.vtc.model.CardData;
import at.billa.service.importer.vtc.model.Country;
import at.billa.service.importer.vtc.model.Drive;
import at.billa.service.importer.vtc.model.Savings;
import at.billa.service.importer.vtc.model.Voucher;
import at.billa.service.utils.VoucherValidatorKt;
import at.billa.service.webservices.ultis.CollectionUtils;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.droidparts.Injector;
import org.droidparts.annotation.inject.InjectDependency;
import org.droidparts.util.L;

public class VtcDataEntityManager {

	@InjectDependency private OrmLiteDatabaseHelper helper;

	public VtcDataEntityManager(Context context) {
		Injector.inject(context, this);
	}

	public Savings getSavingsData() {
		try {
			// queryForFirst yields null when the table is empty; only an exception gives a new
			// Savings.
			return helper.getSavingsDao().queryBuilder().queryForFirst();
		} catch (Exception e) {
			L.e(e);
			return new Savings();
		}
	}

	public List<Voucher> getVouchers(int type) {
		List<Voucher> vouchers = new ArrayList<>();
		try {
			Where<Voucher, Integer> where = helper.getVouchersDao().queryBuilder().where();
			// Any type other than 0, 1 or 2 runs no query, so the list stays empty.
			switch (type) {
				case 0:
				case 1:
					vouchers = where.eq("type", type).query();
					break;
				case 2:
					vouchers = where.lt("type", type).query();
					break;
			}

		} catch (SQLException e) {
			L.e(e);
		}
		VoucherValidatorKt.removeInvalidVouchers((ArrayList<Voucher>) vouchers);

		return vouchers;
	}

	public boolean updateSavings(Savings savings) {
		try {
			// Delete then create keeps a single row; if create throws, the table stays empty and
			// false is returned.
			helper.getSavingsDao().deleteBuilder().delete();
			helper.getSavingsDao().create(savings);
			return true;
		} catch (SQLException e) {
			L.e(e);
			return false;
		}
	}

	public boolean updateDrive(Drive drive) {
		try {
			helper.getDrivesDao().deleteBuilder().delete();
			helper.getDrivesDao().create(drive);
			return true;
		} catch (SQLException e) {
			L.e(e);
			return false;
		}
	}

	public List<CardData> getCardData() {
		try {
			return helper.getCardDatasDao().queryForAll();
		} catch (SQLException e) {
			L.e(e);
		}
		return new ArrayList<>();
	}


	public boolean updateCardData(final List<CardData> data) {
		try {
			final Dao<CardData, Integer> cardDatasDao = helper.getCardDatasDao();
			cardDatasDao.deleteBuilder().delete();
			// The delete runs before the batch and outside it; the batch's result is the
			// callable's true.
			return cardDatasDao.callBatchTasks(new Callable<Boolean>() {
				@Override
				public Boolean call() throws Exception {
					for (CardData cardData : data) {
						cardDatasDao.create(cardData);
					}
					return true;
				}
			});
		} catch (Exception e) {
			L.e(e);
			return false;
		}
	}

	public boolean updateVoucher(List<Voucher> list, int type) {
		try {
			Dao<Voucher, Integer> vouchersDao = helper.getVouchersDao();
			DeleteBuilder<Voucher, Integer> builder = vouchersDao.deleteBuilder();
			// Any other type adds no where clause, so the delete clears every voucher row.
			switch (type) {
				case 0:
				case 1:
					builder.where().eq("type", type);
					break;
				case 2:
					builder.where().lt("type", type);
					break;
			}

			builder.delete();
			// Reached after the delete, so a null or empty list still clears the matching vouchers
			// and then returns false.
			if (CollectionUtils.isEmpty(list)) {
				return false;
			}
			return vouchersDao.callBatchTasks(() -> {
				for (Voucher voucher : list) {
					try {
						// A failing insert, e.g. a campaignId that already exists as a primary
						// key, is logged and skipped, and the batch still returns true.
						vouchersDao.create(voucher);
					} catch (SQLException e) {
						L.e(e);
					}
				}
				return true;
			});

		} catch (Exception e) {
			L.e(e);
			return false;
		}
	}


	public CardData getValidCardData() {
		long currentTimeMillis = System.currentTimeMillis();
		try {
			// A card counts as valid when validFrom <= now < validUntil: with now at 1000, a row
			// spanning 1000 to 2000 matches and a row spanning 500 to 1000 does not. Only the
			// first match is returned, and any error gives null.
			return helper.getCardDatasDao().queryBuilder().where().le("validFrom", currentTimeMillis).and().gt("validUntil", currentTimeMillis).queryForFirst();
		} catch (Exception e) {
			return null;
		}
	}


	public long getNewVoucherCount() {
		try {
			return helper.getVouchersDao().queryBuilder().where().eq("newVoucher", Boolean.TRUE).countOf();
		} catch (Exception e) {
			return 0;
		}
	}

	public void markAllVoucherRead() {
		try {
			UpdateBuilder<Voucher, Integer> updateBuilder = helper.getVouchersDao().updateBuilder();
			// There is no where clause, so every voucher row gets newVoucher false.
			updateBuilder.updateColumnValue("newVoucher", false);
			updateBuilder.update();
		} catch (Exception e) {
			L.e("unable to update vocher", e);
		}
	}

	public boolean updateCountries(List<Country> list) {
		try {
			helper.getCountryDAO().deleteBuilder().delete();
			// Each country is inserted separately without a batch; a failing insert keeps the
			// countries stored before it and returns false.
			for (Country country : list) {
				helper.getCountryDAO().create(country);
			}
			return true;
		} catch (SQLException e) {
			L.e(e);
			return false;
		}
	}
}
